/*
 * Parses the wallpaper list from an asset with Gson.
 */
package com.dalriren.home.utils

import android.content.Context
import com.dalriren.home.UnSplashData
import com.dalriren.home.UnSplashModel
import com.google.gson.Gson

object AssetUtil {
    /** The wallpapers listed in the app's assets/images.json. */
    fun getImageList(context: Context?): List<UnSplashModel> {
        // A null context yields an empty list without touching the assets.
        val reader = (context ?: return emptyList()).assets.open("images.json").reader()
        // use closes the reader even when parsing throws.
        return reader.use { Gson().fromJson(it, UnSplashData::class.java).data }
    }
}
