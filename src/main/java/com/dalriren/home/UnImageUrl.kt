/*
 * Holds one image's URL strings at several sizes, raw to thumb.
 */
package com.dalriren.home

data class UnImageUrl (
        var raw: String,
        var full: String,
        var regular: String,
        var small: String,
        var thumb: String)
