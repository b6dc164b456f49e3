/*
 * Vibrates the device for 300 ms, but only if it reports having a vibrator.
 */
package com.dalriren.home.utils

import android.content.Context
import android.os.Vibrator

object VbUtils {

    fun vib(context: Context?) {
        // A null context makes this assertion throw.
        val vibrator = (context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)!!
        //手机是否支持震动
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(300)
        }
    }
}
