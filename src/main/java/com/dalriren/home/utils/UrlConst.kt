package com.dalriren.home.utils

/**
 * Addresses of the outside services. Each host is one setting: a system property of the same name
 * overrides it, so that a run or a test points it at this machine; on a phone the defaults stand.
 */
object UrlConst {
    /** The almanac day service and the news service. */
    var juheHost: String = System.getProperty("juheHost") ?: "http://v.juhe.cn"

    /** Serves the IR remotes' irda_<remoteMap>.bin files. */
    var remoteHost: String = System.getProperty("remoteHost") ?: "https://remote.example"

    /** Decodes a key of an IR remote online. */
    var decodeHost: String = System.getProperty("decodeHost") ?: "http://203.0.113.10:3000"

    /** The privacy page, shipped with the app. */
    fun getAppPrivacy() = "file:///android_asset/privacy.html"
}
