/*
 * Shows almanac details for one date: on inflation it requests today's entry, formatted as
 * yyyy-MM-dd, and fills four text views from the CalInfo the callback delivers.
 */
package com.dalriren.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dalriren.home.R
import com.dalriren.home.kt.Api
import com.dalriren.home.kt.CalInfo
import io.reactivex.rxjava3.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date

class CalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_cal, this, true)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date());

        setData(today)

    }

    /**
     * Public, so callers can reload the panel for another date string, such as one in the
     * yyyy-MM-dd form used for today.
     */
    fun setData(dateStr: String) {
        Api.getCalInfo(dateStr,
            Consumer { t ->
                try {
                    initDataView(t)

                } catch (e: Exception) {

                }
            }
            )
    }


    private fun initDataView(calInfo: CalInfo?) {

        findViewById<TextView>(R.id.ch_date).text = calInfo?.yinli
        // Unlike yinli, these three fields go through toString, so each one is shown in its
        // toString form whatever its type.
        findViewById<TextView>(R.id.tv_wuxing).text = calInfo?.wuxing.toString()
        findViewById<TextView>(R.id.tv_luck).text = calInfo?.yi.toString()

        findViewById<TextView>(R.id.tv_unluck).text = calInfo?.ji.toString()

    }
}
