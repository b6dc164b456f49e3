package com.dalriren.home.ir

/**
 * Response body from online decoding; its entity goes to RemoteUtils.emit.
 */
data class IrInfo(
    val entity: IntArray
)
