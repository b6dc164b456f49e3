/*
 * Formats a millisecond duration as h:mm:ss, or as mm:ss when it is under an hour.
 */
package com.dalriren.home.utils

object TimeUtil {

    //时间格式化 单位ms
    fun format(time: Long): String {
        val second: Int = (time / 1000 % 60).toInt()
        val minute: Int = (time / 1000  / 60 % 60).toInt()
        val hour: Int = (time / 1000 / 60 / 60).toInt()
        var timeTag = ""
        // Hours are neither padded nor wrapped: 3,725,000 ms gives 1:02:05, and 65,000 ms gives
        // 01:05.
        timeTag = if (hour > 0) "${hour}:" else "$timeTag"
        timeTag = if (minute > 9) "${timeTag}${minute}:" else "${timeTag}0${minute}:"
        timeTag = if (second > 9) "${timeTag}${second}" else "${timeTag}0${second}"
        return timeTag
    }
}
