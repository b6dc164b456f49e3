/*
 * Holds a mutable list of BrandIndex items as entity.
 */
package com.dalriren.home.ir

data class BrandIndexInfo(
    var entity: MutableList<BrandIndex>,
)
