package com.dalriren.home.model

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * A news item; type 3 with adInfo marks an ad item put into the list by SkillFragment.
 */
data class News(
    var uniquekey: String?,
    var title: String?,
    var date: String?,
    var category: String?,
    var author_name: String?,
    var url: String?,
    var thumbnail_pic_s: String?,
    var thumbnail_pic_s02: String?,
    var thumbnail_pic_s03: String?,
    var type: Int = 1,
    @Transient var adInfo: TTNativeExpressAd? = null,
)

data class NewsResult(var data: MutableList<News>)

/** The news service's answer. */
data class NewsData(var reason: String?, var result: NewsResult, var error_code: Int)
