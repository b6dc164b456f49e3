/*
 * Shows one image: the string passed under IMG is loaded by Glide into the img view, and the top
 * bar's back button finishes the activity.
 */
package com.dalriren.home

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.QMUITopBar

class ImageAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_img)

        val img = intent.getStringExtra(IMG)

        findViewById<QMUITopBar>(R.id.top_bar).run {
            addLeftBackImageButton().setOnClickListener { finish() }
        }


       Glide.with(this).load(img).into(findViewById(R.id.img))

    }
    /**
     * Intent extra keys; callers put the image string under IMG.
     */
    companion object {
        const val IMG = "data_image"
        const val TITLE = "data_title"
    }
}
