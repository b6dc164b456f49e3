package com.dalriren.home.ir

import java.io.Serializable

/** One IR remote: its index id, brand name, the name of its binary and its device category. */
data class BrandIndex(
    var id: Int,
    var brandName: String?,
    var remoteMap: String?,
    var categoryId: Int,
    var subCate: Int,
) : Serializable
