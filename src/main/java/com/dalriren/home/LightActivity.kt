/*
 * Shows a control screen for one device. The Brand passed under BRAND_DATA supplies the name shown
 * on screen, while the switcher and onFunc only vibrate. An interstitial ad is requested once
 * setup is done.
 */
package com.dalriren.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dalriren.home.ad.AdSdk
import com.dalriren.home.model.Brand
import com.dalriren.home.utils.VbUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class LightActivity : AppCompatActivity() {

    lateinit var brandData: Brand

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this) // 沉浸式状态栏
        setContentView(R.layout.act_light)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Precondition: the starting intent must carry a serializable Brand under BRAND_DATA; if
        // the extra is missing or of another type, this cast throws.
        brandData = intent.getSerializableExtra(BRAND_DATA) as Brand


        findViewById<TextView>(R.id.dev_name).text = brandData.name

        findViewById<ImageView>(R.id.switcher).setOnClickListener {
            VbUtils.vib(this)
        }

        AdSdk.getInstance().showInterAd(this)
    }

    /**
     * Only vibrates; the view argument is not read.
     */
    fun onFunc(view: View) {
        VbUtils.vib(this)
    }

    companion object {
        const val BRAND_DATA = "brand_data"
    }
}
