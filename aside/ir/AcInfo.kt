/*
 * Wraps an optional AcParams value in the mutable entity field.
 */
package com.dalriren.home.ir

data class AcInfo (
    var entity: AcParams?
)
