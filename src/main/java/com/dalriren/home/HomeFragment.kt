/*
 * Shows the home screen: a calendar whose chosen date is passed as text to a CalView, a top bar
 * with a banner ad, three shortcut rows and six device icons. onCreate records whether the device
 * has an infrared emitter. onCreateView inflates the layout. onViewCreated then wires every
 * listener and calls initView, which needs the inflated view. Each device icon opens
 * SelectBrandActivity with a fixed integer under BRAND_TYPE, while the first shortcut asks the
 * hosting MainActivity to switch tabs.
 */
package com.dalriren.home

import android.content.Context
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.dalriren.home.ad.AdSdk
import com.dalriren.home.utils.VbUtils
import com.dalriren.home.widget.CalView
import com.necer.calendar.BaseCalendar
import com.necer.calendar.Miui10Calendar
import com.necer.enumeration.DateChangeBehavior
import com.necer.listener.OnCalendarChangedListener
import com.qmuiteam.qmui.widget.QMUITopBar

import org.joda.time.DateTimeFieldType
import org.joda.time.LocalDate

class HomeFragment : Fragment() {

    /**
     * True only when the consumer IR service exists and reports an emitter; it stays false if
     * either lookup yields null.
     */
    var hasIR = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initEvent()
    }


    /**
     * Runs from onCreate, before any view exists, so it only reads a system service through the
     * attached activity.
     */
    private fun initEvent() {
        // 遥控器
        hasIR = (activity?.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager?)?.hasIrEmitter() == true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置日历改变事件

        requireView().findViewById<Miui10Calendar>(R.id.miui9Calendar).setOnCalendarChangedListener(object :
            OnCalendarChangedListener {
            override fun onCalendarChange(
                baseCalendar: BaseCalendar?,
                year: Int,
                month: Int,
                localDate: LocalDate?,
                behavior: DateChangeBehavior?
            ) {
                // Joins year, month and day with dashes and no zero padding, so one-digit months
                // and days stay one digit; a null localDate puts the literal text null in the day
                // part.
                val date = "$year-$month-${localDate?.get(DateTimeFieldType.dayOfMonth())}"

                // When cal_view is absent, the safe call skips the update.
                requireView().findViewById<CalView>(R.id.cal_view)?.setData(date)
            }

        })
        // initView uses requireView, so it can only run once the view has been created, as it has
        // here.
        initView()

        // Assumes the host activity is MainActivity, since the cast throws under any other host;
        // setPos(1) selects the second bottom tab.
        requireView().findViewById<LinearLayout>(R.id.top_item1).setOnClickListener {
            (activity as MainActivity).setPos(1)
        }
        requireView().findViewById<LinearLayout>(R.id.top_item2).setOnClickListener {
            startActivity(Intent(context,FindActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.top_item3).setOnClickListener {
            startActivity(Intent(context,SkillActivity::class.java))
        }
        // Every device icon follows the same steps: it vibrates, then opens SelectBrandActivity
        // with its own BRAND_TYPE value. The values do not follow view order (dev1 to dev6 pass 1,
        // 3, 2, 6, 5, 4), so change each one by its view, not by its position.
        requireView().findViewById<ImageView>(R.id.dev1).setOnClickListener {
            VbUtils.vib(activity)
            // Nothing starts once the fragment is detached, because activity is then null.
            activity?.let {
                val intent = Intent(activity, SelectBrandActivity::class.java)
                intent.putExtra(SelectBrandActivity.BRAND_TYPE, 1)
                it.startActivity(intent)
            }
        }

        requireView().findViewById<ImageView>(R.id.dev2).setOnClickListener {
            VbUtils.vib(activity)
            activity?.let {
                val intent = Intent(activity, SelectBrandActivity::class.java)
                intent.putExtra(SelectBrandActivity.BRAND_TYPE, 3)
                it.startActivity(intent)
            }
        }

        requireView().findViewById<ImageView>(R.id.dev3).setOnClickListener {
            VbUtils.vib(activity)
            activity?.let {
                val intent = Intent(activity, SelectBrandActivity::class.java)
                intent.putExtra(SelectBrandActivity.BRAND_TYPE, 2)
                it.startActivity(intent)
            }
        }

        requireView().findViewById<ImageView>(R.id.dev4).setOnClickListener {
            VbUtils.vib(activity)
            activity?.let {
                val intent = Intent(activity, SelectBrandActivity::class.java)
                intent.putExtra(SelectBrandActivity.BRAND_TYPE, 6)
                it.startActivity(intent)
            }
        }

        requireView().findViewById<ImageView>(R.id.dev5).setOnClickListener {
            VbUtils.vib(activity)
            activity?.let {
                val intent = Intent(activity, SelectBrandActivity::class.java)
                intent.putExtra(SelectBrandActivity.BRAND_TYPE, 5)
                it.startActivity(intent)
            }
        }

        requireView().findViewById<ImageView>(R.id.dev6).setOnClickListener {
            VbUtils.vib(activity)
            activity?.let {
                val intent = Intent(activity, SelectBrandActivity::class.java)
                intent.putExtra(SelectBrandActivity.BRAND_TYPE, 4)
                it.startActivity(intent)
            }
        }
    }

    private fun initView() {
        //初始化 TopBar
        requireView().findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle("居家好帮手")
        }

        // The banner goes inside ad_container, so fragment_home must contain that container.
        AdSdk.getInstance().showBanner(activity, requireView().findViewById<FrameLayout>(R.id.ad_container))
    }
}
