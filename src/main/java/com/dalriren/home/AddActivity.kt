/*
 * Shows the add-device screen with a back button and six type views; a tap on one starts
 * SelectBrandActivity with that type's number.
 */
package com.dalriren.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar

/**
 * Picks one of the six device types, then its brand in SelectBrandActivity.
 */
class AddActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_add)
        findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle("添加设备")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        // The index is zero-based, so the type sent is i + 1: type1 sends 1 (air conditioner) and
        // type6 sends 6 (air filter), the numbering Brand.type uses.
        listOf(R.id.type1, R.id.type2, R.id.type3, R.id.type4, R.id.type5, R.id.type6).forEachIndexed { i, id ->
            findViewById<View>(id).setOnClickListener {
                startActivity(Intent(this, SelectBrandActivity::class.java).putExtra(SelectBrandActivity.BRAND_TYPE, i + 1))
            }
        }
    }
}
