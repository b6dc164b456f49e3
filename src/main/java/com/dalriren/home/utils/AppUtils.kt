/*
 * Reads this app's own version name from the package manager; if the lookup throws
 * NameNotFoundException, the stack trace is printed and an empty string is returned.
 */
package com.dalriren.home.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppUtils {
    fun getVersionName(context: Context): String {
        val packageManager: PackageManager = context.packageManager
        var versionName: String = ""
        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }
}
