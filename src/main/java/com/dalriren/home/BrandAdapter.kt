/*
 * Lists brands in rows, each showing a name and an icon. A click stores the brand, posts that the
 * stored devices changed, and hands the row and brand to HistoryHolder.open.
 */
package com.dalriren.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalriren.home.model.Brand
import com.dalriren.home.model.CacheFileDao
import org.greenrobot.eventbus.EventBus

/**
 * The brands of one device type; a tap keeps the brand in My devices and opens its remote screen.
 */
class BrandAdapter(val list: List<Brand>) : RecyclerView.Adapter<BrandAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Rows use the item_history layout, which must hold the tv_name and iv_device views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val brand = list[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = brand.name
        holder.itemView.findViewById<ImageView>(R.id.iv_device).setImageResource(brand.filePath)
        holder.itemView.setOnClickListener {
            // The brand is stored before the event is posted, so a reload on RefreshEvent already
            // finds the new row.
            CacheFileDao(it.context).insert(brand)
            EventBus.getDefault().post(RefreshEvent())
            HistoryHolder.open(it, brand)
        }
    }

    override fun getItemCount() = list.size
}
