/*
 * Binds each UnSplashModel into a list row: its description becomes the title and its regular-size
 * image URL is loaded into the cover with Glide. Tapping the row opens SetImageAct with that same
 * URL under the SetImageAct.IMG extra.
 */
package com.dalriren.home.widget

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalriren.home.R
import com.dalriren.home.UnSplashModel
import com.dalriren.home.wall.SetImageAct

class FindAdapter() :
    BaseQuickAdapter<UnSplashModel, BaseViewHolder>(R.layout.layout_find_view) {
    override fun convert(holder: BaseViewHolder, item: UnSplashModel) {
        // A new listener is set on every bind because holders are recycled, so a click always
        // opens the item now shown in the row.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                context.startActivity(Intent(context, SetImageAct::class.java).apply {
                    putExtra(SetImageAct.IMG, item.urls.regular)

                })
            }

        })
        val mTextCard = holder.getView<TextView>(R.id.title);
        mTextCard.text = item.alt_description
        val mCardImageView = holder.getView<ImageView>(R.id.cover)

        Glide.with(context).load(item.urls.regular).into(mCardImageView);
    }
}
