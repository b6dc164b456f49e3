/*
 * Shows a weather panel with current conditions, a four-day forecast and a city picker that
 * reloads it. The layout is inflated into this frame at construction, and once inflation finishes
 * a location-based request starts whose result goes to initDataView. initDataView fills the views
 * from a WeatherResult and rebuilds the city sheet. Picking a city sends its district to a second
 * request whose result flows back through initDataView, so every refresh takes the same path.
 */
package com.dalriren.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalriren.home.R
import com.dalriren.home.kt.Api
import com.dalriren.home.kt.WeatherResult
import com.dalriren.home.utils.AssetUtil
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import io.reactivex.rxjava3.functions.Consumer
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeatherTabview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflation happens in the constructor, before onFinishInflate, so the ids looked up in
        // initDataView already exist by then.
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_tab_weather, this, true)
    }


    /**
     * Android calls onFinishInflate only when this view comes from an XML layout, so a view built
     * in code shows nothing until initDataView is called.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setData()
    }

    private fun setData() {
        Api.getWeatherByLoc(
            Consumer { t ->
                val weatherResult = t.result
                initDataView(weatherResult)
            }
        )
    }

    /**
     * Maps a realtime wid code to its icon; any code not listed here falls back to w4 below.
     */
    var iconMap = mapOf(
        Pair("00", R.drawable.w1),
        Pair("01", R.drawable.w2),
        Pair("02", R.drawable.w3),
        Pair("03", R.drawable.w4)
    )
    /**
     * Keys are Calendar.DAY_OF_WEEK values as strings, where 1 is Sunday and 7 is Saturday, so the
     * lookups below call toString on the int first.
     */
    var dayMap = mapOf(
        Pair("2", "周一"),
        Pair("3", "周二"),
        Pair("4", "周三"),
        Pair("5", "周四"),
        Pair("6", "周五"),
        Pair("7", "周六"),
        Pair("1", "周日")
    )

    /**
     * Each call builds a new city sheet and replaces the location click listener, so only the
     * latest sheet is shown on tap.
     */
    internal fun initDataView(weatherResult: WeatherResult?) {
        //选择地址
        val city = AssetUtil.getCity(context)
        val builder = QMUIBottomSheet.BottomListSheetBuilder(context)


        for (c in city) {
            // The district is passed as the item tag, and that tag is what the click handler sends
            // to getWeatherInfo.
            builder.addItem(c.city + " " + c.district, c.district)
        }

        builder.setOnSheetItemClickListener(QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener { dialog, itemView, position, tag ->
            Api.getWeatherInfo(tag,
                Consumer { t ->
                    initDataView(t.result)
                }
            )
            dialog.dismiss()
        })
        //显示弹框
        val build = builder.build()
        findViewById<LinearLayout>(R.id.item_loc)
            .setOnClickListener {
                build.show()
            }

        findViewById<TextView>(R.id.tv_loc).text = weatherResult?.city

        // One Calendar serves all four days; each setTime below starts again from the current time
        // rather than adding to the previous date.
        val instance = Calendar.getInstance(Locale.CHINA);

        //未来天气预报
        weatherResult?.future?.let {
            findViewById<TextView>(R.id.tv_date1).text = "今天"
            // Calendar.MONTH counts from zero, hence the + 1: a March date reads 2 and is shown as
            // 3.
            findViewById<TextView>(R.id.tv_info1).text =
                (instance.get(Calendar.MONTH) + 1).toString() + "/" +
                        instance.get(Calendar.DAY_OF_MONTH)
            // future must hold at least four entries, read as indexes 0 to 3 in day order.
            findViewById<TextView>(R.id.iv_info1).text =
                it[0].weather + "\n" + it[0].temperature

            // 1000 * 3600 * 24 is one day in milliseconds, 86,400,000; even the three-day product,
            // 259,200,000, fits in an Int.
            instance.setTime(Date(System.currentTimeMillis() + 1000 * 3600 * 24))
            findViewById<TextView>(R.id.tv_date2).text = "明天"
            findViewById<TextView>(R.id.tv_info2).text =
                (instance.get(Calendar.MONTH) + 1).toString() + "/" +
                        instance.get(Calendar.DAY_OF_MONTH)
            findViewById<TextView>(R.id.iv_info2).text =
                it[1].weather + "\n" + it[1].temperature

            instance.setTime(Date(System.currentTimeMillis() + 1000 * 3600 * 24 * 2))
            // Only the third and fourth days get a weekday label: if today is Friday, two days
            // ahead gives DAY_OF_WEEK 1, which dayMap turns into the Sunday label.
            findViewById<TextView>(R.id.tv_date3).text =
                dayMap[instance.get(Calendar.DAY_OF_WEEK).toString()]
            findViewById<TextView>(R.id.tv_info3).text =
                (instance.get(Calendar.MONTH) + 1).toString() + "/" +
                        instance.get(Calendar.DAY_OF_MONTH)
            findViewById<TextView>(R.id.iv_info3).text =
                it[2].weather + "\n" + it[2].temperature

            instance.setTime(Date(System.currentTimeMillis() + 1000 * 3600 * 24 * 3))
            findViewById<TextView>(R.id.tv_date4).text =
                dayMap[instance.get(Calendar.DAY_OF_WEEK).toString()]
            findViewById<TextView>(R.id.tv_info4).text =
                (instance.get(Calendar.MONTH) + 1).toString() + "/" +
                        instance.get(Calendar.DAY_OF_MONTH)
            findViewById<TextView>(R.id.iv_info4).text =
                it[3].weather + "\n" + it[3].temperature
        }

        //当前天气
        weatherResult?.realtime?.let {

            //图标
            if (iconMap[it.wid] == null) {
                findViewById<ImageView>(R.id.iv_now).setImageResource(R.drawable.w4);
            } else {
                findViewById<ImageView>(R.id.iv_now).setImageResource(iconMap[it.wid]!!);
            }

            findViewById<TextView>(R.id.tv_info).text = it.info
            //当前温度
            findViewById<TextView>(R.id.tv_temp).text = it.temperature
            //风力
            findViewById<TextView>(R.id.tv_wind_level).text = it.power
            //风向
            findViewById<TextView>(R.id.tv_wind_direct).text = it.direct
            //空气质量
            findViewById<TextView>(R.id.tv_air_level).text = it.aqi
            //湿度
            findViewById<TextView>(R.id.tv_wet_level).text = it.humidity

        }

    }
}
