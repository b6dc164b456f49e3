/*
 * Holds one item's link strings, including its download location.
 */
package com.dalriren.home

data class UnLinkUrl (
        var self: String,
        var html: String,
        var regular: String,
        var download: String,
        var download_location: String
)
