/*
 * Renders a News list in three layouts, with type ids chosen by MyMultiTypeDelegate, which is
 * registered in the constructor. convert branches on that id. Types 1 and 2 show the author, date
 * and title with one or three thumbnails, and a tap opens WebPage with the item's title and url.
 * Type 3 moves the item's prebuilt ad view into the row's container and renders it.
 */
package com.dalriren.home.widget

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalriren.home.R
import com.dalriren.home.WebPage
import com.dalriren.home.model.News

class SkillAdapter(data: MutableList<News>) : BaseDelegateMultiAdapter<News,  BaseViewHolder>(data) {

    init {
        setMultiTypeDelegate(MyMultiTypeDelegate())
    }

    /**
     * Returns the list held in the adapter's data property, the one the rows are bound from.
     */
    fun getList(): MutableList<News> {
        return data
    }

    override fun convert(holder: BaseViewHolder, item: News) {
        if (holder.itemViewType == 1) {
            // Type 1 uses the ids time, title and cover from skill_view_layout; the listener is
            // reset on every bind so a recycled row opens its current item.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    context.startActivity(Intent(context, WebPage::class.java).apply {
                        putExtra("data:title", item.title)
                        putExtra("data:link", item.url);
                    })
                }

            })
            val mTextTime = holder.getView<TextView>(R.id.time)
            mTextTime.text = item.author_name + "  " + item.date
            val mTextCard = holder.getView<TextView>(R.id.title)
            mTextCard.text = item.title
            val mCardImageView = holder.getView<ImageView>(R.id.cover)

            Glide.with(context).load(item.thumbnail_pic_s).into(mCardImageView);
        } else if (holder.itemViewType == 2) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    context.startActivity(Intent(context, WebPage::class.java).apply {
                        putExtra("data:title", item.title)
                        putExtra("data:link", item.url);
                    })
                }

            })
            // Type 2 reads differently named ids, time2 and title2, from skill_view_layout2.
            val mTextTime = holder.getView<TextView>(R.id.time2)
            mTextTime.text = item.author_name + "  " + item.date
            val mTextCard = holder.getView<TextView>(R.id.title2)
            mTextCard.text = item.title


            val iv1 = holder.getView<ImageView>(R.id.iv1);
            val iv2 = holder.getView<ImageView>(R.id.iv2)
            val iv3 = holder.getView<ImageView>(R.id.iv3)

            // The delegate gives type 2 only to items whose three thumbnails are all non-empty, so
            // each image view gets a URL.
            Glide.with(context).load(item.thumbnail_pic_s).into(iv1);
            Glide.with(context).load(item.thumbnail_pic_s02).into(iv2);
            Glide.with(context).load(item.thumbnail_pic_s03).into(iv3);

        } else if (holder.itemViewType == 3) {
            val mTemplateContainer = holder.getView<FrameLayout>(R.id.ad_container)
            // A recycled container may still hold the ad view of another item, so it is cleared,
            // and this ad's view may still sit in the container of the holder it was bound to
            // before, so it leaves that one before it is added.
            mTemplateContainer.removeAllViews()
            (item.adInfo?.expressAdView?.parent as? ViewGroup)?.removeView(item.adInfo?.expressAdView)
            mTemplateContainer.addView(item.adInfo?.expressAdView)
            // render is called only after the ad view has been attached to this row's container.
            item.adInfo?.render()
        }

    }
}
