/*
 * Shows a TV remote screen for the Brand passed in the launching intent under BRAND_DATA and
 * writes its name into the dev_name label. onCreate sets the layout before any findViewById
 * lookup, reads the brand, then requests an interstitial ad. Each remote button handler only calls
 * VbUtils.vib.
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

open class TVActivity : AppCompatActivity() {

    companion object {
        const val BRAND_DATA = "brand_data"
    }

    lateinit var brandData : Brand

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)

        setContentView(R.layout.act_tv)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The cast throws if the extra is missing or is not a Brand, so every caller must put a
        // Serializable Brand under BRAND_DATA.
        brandData = intent.getSerializableExtra(BRAND_DATA) as Brand

        val devNameView = findViewById<TextView>(R.id.dev_name)
        devNameView.text = brandData.name

        AdSdk.getInstance().showInterAd(this)

    }

    // Remote buttons only give haptic feedback.
    fun onChPlus(view: View) {
        VbUtils.vib(this)
    }

    fun onVolPlus(view: View) {
        VbUtils.vib(this)
    }

    fun onChMinus(view: View) {
        VbUtils.vib(this)
    }

    fun onVolMinus(view: View) {
        VbUtils.vib(this)
    }

    fun onClose(view: View) {
        VbUtils.vib(this)
    }

    fun onMute(view: View) {
        VbUtils.vib(this)
    }

    fun onUnMute(view: View) {
        VbUtils.vib(this)
    }

    fun onOpen(view: View) {
        VbUtils.vib(this)
    }

}
