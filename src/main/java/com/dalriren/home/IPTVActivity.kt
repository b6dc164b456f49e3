/*
 * Builds a remote-control screen for one brand, read from the launching Intent, and turns each
 * button press into an infrared send. onCreate sets up the status bar and layout, reads the brand,
 * shows an interstitial ad, creates one IRSender, and only then wires the buttons in initView.
 * Every handler calls VbUtils.vib and then passes a fixed integer key index together with the same
 * BrandIndex to IRSender.sendSignalByKey. Both lateinit fields must be assigned before any
 * listener can run.
 */
package com.dalriren.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dlong.rep.dlroundmenuview.DLRoundMenuView
import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener
import com.dalriren.home.ad.AdSdk
import com.dalriren.home.ir.BrandIndex
import com.dalriren.home.ir.IRSender
import com.dalriren.home.utils.VbUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class IPTVActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key under which the caller must put a Serializable BrandIndex; onCreate
         * reads it back with this same key.
         */
        const val BRAND_DATA = "brand_data"
    }


    /**
     * Set once in onCreate from the Intent and passed unchanged with every key send.
     */
    lateinit var brandData: BrandIndex
    /**
     * A single sender, created in onCreate and shared by all button and menu handlers.
     */
    lateinit var irSender: IRSender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        setContentView(R.layout.act_iptv)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The unchecked cast throws if the extra is missing or is not a BrandIndex, so the screen
        // cannot open without brand data.
        brandData = intent.getSerializableExtra(BRAND_DATA) as BrandIndex

        // Shows the brand name followed by a fixed notice that phones without infrared cannot use
        // this screen.
        findViewById<TextView>(R.id.dev_name).text =
            brandData.brandName + "(若您的手机没有红外功能将无法使用)"

        AdSdk.getInstance().showInterAd(this)

        irSender = IRSender(this)

        // Runs after brandData and irSender are assigned, because the listeners it installs read
        // both fields.
        initView()
    }

    /**
     * Binds each control to a fixed key index from 0 to 23, and every handler does the same two
     * steps: VbUtils.vib, then sendSignalByKey with that index.
     */
    private fun initView() {
        findViewById<QMUIAlphaImageButton>(R.id.func_power).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(0, brandData)
        }
        findViewById<QMUIAlphaImageButton>(R.id.func_mute).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(1, brandData)
        }
        val view = findViewById<DLRoundMenuView>(R.id.mn)
        view.setOnMenuClickListener(object : OnMenuClickListener {
            // Maps menu positions to key indices: 0→2, 2→3, 3→4, 1→5 and -1→6. Any other position
            // sends nothing and does not call VbUtils.vib.
            override fun OnMenuClick(position: Int) {
                if (position == 0) {
                    VbUtils.vib(this@IPTVActivity)
                    irSender.sendSignalByKey(2, brandData)
                }
                if (position == 2) {
                    VbUtils.vib(this@IPTVActivity)
                    irSender.sendSignalByKey(3, brandData)
                }
                if (position == 3) {
                    VbUtils.vib(this@IPTVActivity)
                    irSender.sendSignalByKey(4, brandData)
                }
                if (position == 1) {
                    VbUtils.vib(this@IPTVActivity)
                    irSender.sendSignalByKey(5, brandData)
                }
                if (position == -1) {
                    VbUtils.vib(this@IPTVActivity)
                    irSender.sendSignalByKey(6, brandData)
                }
            }
        })


        findViewById<QMUIRoundButton>(R.id.vol_plus).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(7, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.vol_minus).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(8, brandData)
        }
        findViewById<QMUIAlphaImageButton>(R.id.func_back).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(9, brandData)
        }
        findViewById<QMUIAlphaImageButton>(R.id.func_signal).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(10, brandData)
        }
        findViewById<QMUIAlphaImageButton>(R.id.func_menu).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(11, brandData)
        }
        // page_down sends 13 and page_up sends 12, so the listener order here does not follow
        // index order.
        findViewById<QMUIRoundButton>(R.id.page_down).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(13, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.page_up).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(12, brandData)
        }
        // The digit buttons follow one rule: btnN sends key 14 + N. For example, btn0 sends 14,
        // btn7 sends 21 and btn9 sends 23.
        findViewById<QMUIRoundButton>(R.id.btn0).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(14, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn1).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(15, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn2).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(16, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn3).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(17, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn4).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(18, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn5).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(19, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn6).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(20, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn7).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(21, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn8).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(22, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.btn9).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(23, brandData)
        }

    }
}
