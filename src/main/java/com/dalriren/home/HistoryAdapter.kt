/*
 * Binds a nullable list of Brand records to HistoryHolder cells. A null list counts as empty, and
 * refreshData swaps the whole list and redraws every row.
 */
package com.dalriren.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalriren.home.model.Brand

class HistoryAdapter(var list: List<Brand>?) : RecyclerView.Adapter<HistoryHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        return HistoryHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_history, parent, false))
    }

    fun refreshData(newList: List<Brand>?) {
        list = newList
        notifyDataSetChanged()
    }

    fun getData(): List<Brand>? {
        return list
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        // The !! holds because getItemCount returns 0 for a null list, so no position is bound
        // then.
        holder.setData(list!![position])
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

}
