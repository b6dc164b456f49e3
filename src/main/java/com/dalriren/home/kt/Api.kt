package com.dalriren.home.kt

import android.util.Log
import com.dalriren.home.utils.UrlConst
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp

object Api {
    /** Asks the almanac day service for a date (2024-3-5 or 2024-03-05); answers on the main thread. */
    fun getCalInfo(date: String, consumer: Consumer<CalInfo?>) {
        RxHttp.get("${UrlConst.juheHost}/laohuangli/d?date=$date&key=YOUR_JUHE_API_KEY")
            .asClass(CalResult::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ consumer.accept(it.result) }, { Log.w("Api", "almanac: $it") })
    }
}
