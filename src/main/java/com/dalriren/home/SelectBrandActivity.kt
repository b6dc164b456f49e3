/*
 * Shows the brand list for one device category chosen by the caller. onCreate reads an integer
 * from the BRAND_TYPE extra, maps values 1 to 6 onto the brand lists from the model package and
 * gives the chosen list to a BrandAdapter in the RecyclerView. It then shows an interstitial ad
 * through AdSdk.
 */
package com.dalriren.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalriren.home.ad.AdSdk
import com.dalriren.home.model.getAirCon
import com.dalriren.home.model.getAirFilter
import com.dalriren.home.model.getBox
import com.dalriren.home.model.getFan
import com.dalriren.home.model.getLight
import com.dalriren.home.model.getTV
import com.qmuiteam.qmui.widget.QMUITopBar

class SelectBrandActivity : AppCompatActivity() {

    /**
     * Holds the category read from the intent, where -1 means the extra was absent.
     */
    var type: Int = -1

    companion object {
        const val BRAND_TYPE = "brand_type";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_brand)

        type = intent.getIntExtra(BRAND_TYPE, -1)

        findViewById<QMUITopBar>(R.id.top_bar).setTitle("选择品牌")
        if (type == -1) {
            finish()
        }
        val back = findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
        back.setImageResource(R.drawable.back)
        back.setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.brand_list).setLayoutManager(LinearLayoutManager(this))
        // Values 1 to 6 pick air conditioners, fans, TVs, boxes, lights and air filters in that
        // order. Any other value leaves the list without an adapter.
        if (type == 1) {
            findViewById<RecyclerView>(R.id.brand_list).adapter = BrandAdapter(getAirCon())
        }
        if (type == 2) {
            findViewById<RecyclerView>(R.id.brand_list).adapter = BrandAdapter(getFan())
        }
        if (type == 3) {
            findViewById<RecyclerView>(R.id.brand_list).adapter = BrandAdapter(getTV())
        }
        if (type == 4) {
            findViewById<RecyclerView>(R.id.brand_list).adapter = BrandAdapter(getBox())
        }
        if (type == 5) {
            findViewById<RecyclerView>(R.id.brand_list).adapter = BrandAdapter(getLight())
        }
        if (type == 6) {
            findViewById<RecyclerView>(R.id.brand_list).adapter = BrandAdapter(getAirFilter())
        }

        // This runs on every creation, including when a configuration change recreates the
        // activity.
        AdSdk.getInstance().showInterAd(this)
    }
}
