/*
 * Shows a fan remote screen for a Brand handed over in the launching intent. onCreate makes the
 * status bar translucent, reads the Brand, shows its name and wires the back button. The switch
 * button and onFunc only trigger a vibration through VbUtils.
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

open class FanActivity : AppCompatActivity() {
    companion object {
        const val BRAND_DATA = "brand_data"
    }
    lateinit var brandData: Brand

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        setContentView(R.layout.act_fan)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The cast throws if the extra is absent or is not a Brand, so launchers such as
        // HistoryHolder.open must put one under BRAND_DATA.
        brandData = intent.getSerializableExtra(BRAND_DATA) as Brand

        findViewById<TextView>(R.id.dev_name).text = brandData.name

        findViewById<ImageView>(R.id.switcher).setOnClickListener {
            VbUtils.vib(this)
        }
        AdSdk.getInstance().showInterAd(this)
    }

    fun onFunc(view: View) {
        VbUtils.vib(this)
    }
}
