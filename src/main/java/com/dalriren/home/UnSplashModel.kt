/*
 * One item: its image urls, links and alt_description text.
 */
package com.dalriren.home

data class UnSplashModel (
        var urls: UnImageUrl,
        var links: UnLinkUrl,
        var alt_description: String
)
