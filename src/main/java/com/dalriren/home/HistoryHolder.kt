/*
 * Fills one device cell from a Brand and hooks up its clicks. A long press asks in a QMUIDialog
 * whether to delete the record. On confirm, it deletes through a fresh CacheFileDao and posts
 * RefreshEvent so HistoryFragment reloads the list. A plain click goes to open, which picks the
 * remote activity from the brand's type and passes the Brand as an intent extra.
 */
package com.dalriren.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriren.home.model.Brand
import com.dalriren.home.model.CacheFileDao
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class HistoryHolder(var view:View) : RecyclerView.ViewHolder(view) {
    fun setData(brand: Brand?) {
        view.findViewById<TextView>(R.id.tv_name).text = brand?.name
        // brand.filePath is used as a drawable resource id, and Glide loads the resulting
        // Drawable; the !! means a null brand throws here, after the name line has already run.
        Glide.with(view).load(view.resources.getDrawable(brand!!.filePath)).into(view.findViewById<ImageView>(R.id.iv_device))

        view.setOnLongClickListener {
            val dialog =
                QMUIDialog.MessageDialogBuilder(view.context)
                    .setMessage("是否删除这条记录？")
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction("删除") { dialog, _ ->
                        CacheFileDao(view.context).delete(brand)
                        org.greenrobot.eventbus.EventBus.getDefault().post(RefreshEvent())
                        dialog.dismiss()
                    }
            dialog.create().show()
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            true
        }
        view.setOnClickListener { open(it, brand) }
    }

    companion object {
        /** Opens the remote screen of the brand's type. */
        fun open(it: View, brand: Brand) {
            val context = it.context
            // Types 1 to 6 start AirCondActivity, FanActivity, TVActivity, BoxActivity,
            // LightActivity and AirFilterActivity; any other type starts nothing. The Brand goes
            // under a BRAND_DATA constant of FanActivity, TVActivity or LightActivity. For
            // example, type 4 puts it under TVActivity.BRAND_DATA for BoxActivity.
            when (brand.type) {
                1 -> {
                    val intent = Intent(it.context, AirCondActivity::class.java)
                    intent.putExtra(FanActivity.BRAND_DATA, brand)
                    context.startActivity(intent)
                }
                2 -> {

                    val intent = Intent(it.context, FanActivity::class.java)
                    intent.putExtra(FanActivity.BRAND_DATA, brand)
                    context.startActivity(intent)
                }
                3 -> {

                    val intent = Intent(it.context, TVActivity::class.java)
                    intent.putExtra(TVActivity.BRAND_DATA, brand)
                    context.startActivity(intent)
                }
                4 -> {
                    val intent = Intent(it.context, BoxActivity::class.java)
                    intent.putExtra(TVActivity.BRAND_DATA, brand)
                    context.startActivity(intent)}
                5 -> {
                    val intent = Intent(it.context, LightActivity::class.java)
                    intent.putExtra(LightActivity.BRAND_DATA, brand)
                    context.startActivity(intent)}
                6 -> {
                    val intent = Intent(it.context, AirFilterActivity::class.java)
                    intent.putExtra(FanActivity.BRAND_DATA, brand)
                    context.startActivity(intent)
                }
            }
        }
    }
}
