/*
 * Holds a mutable list of BrandEntity items as entity.
 */
package com.dalriren.home.ir

data class BrandInfo(
    var entity: MutableList<BrandEntity>,
)
