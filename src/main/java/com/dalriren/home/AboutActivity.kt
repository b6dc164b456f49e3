/*
 * Shows the about screen: a top bar titled 关于我们 with a back button, then the app's name and its
 * version name from AppUtils after the label 版本.
 */
package com.dalriren.home

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalriren.home.utils.AppUtils
import com.qmuiteam.qmui.widget.QMUITopBar

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_about)
        findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle("关于我们")
            // finish() closes this screen and returns to the one below.
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tv_app_name).setText(R.string.app_name)
        findViewById<TextView>(R.id.tv_version).text = "版本 " + AppUtils.getVersionName(this)
    }
}
