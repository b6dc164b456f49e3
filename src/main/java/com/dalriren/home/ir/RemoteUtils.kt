/*
 * Transmits an IR pattern through the consumer IR service, or shows a long toast when no emitter
 * is present.
 */
package com.dalriren.home.ir

import android.content.Context
import android.hardware.ConsumerIrManager

import com.blankj.utilcode.util.ToastUtils

object RemoteUtils {
    fun emit(context: Context,code: IntArray) {
        val manager = context.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
        if (manager.hasIrEmitter()) {
            // 38000 is the carrier frequency in hertz; code alternates on and off durations in
            // microseconds.
            manager.transmit(38000, code)
        } else {
            ToastUtils.showLong("您的设备不支持红外功能！")
        }
    }
}
