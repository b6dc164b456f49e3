/*
 * Shows the saved devices as a two-column grid read from CacheFileDao. An empty-state view appears
 * when there are none, and a button opens AddActivity. While its view exists, the fragment listens
 * for EventBus RefreshEvent. Each event, such as the one HistoryHolder posts after a delete,
 * reloads every record and redraws the list and the empty state.
 */
package com.dalriren.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalriren.home.model.CacheFileDao
import com.qmuiteam.qmui.widget.QMUITopBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        // Runs on the main thread per ThreadMode.MAIN; it reloads every row from the DAO rather
        // than patching just the changed one.
        adapter?.refreshData(cacheFileDao?.queryForAll())
        // The empty view shows when the list is null or has zero items, the same rule used at the
        // end of onViewCreated.
        requireView().findViewById<FrameLayout>(R.id.iv_empty).visibility = if((adapter?.getData()?.size ?: 0) > 0) View.GONE else View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }
    var cacheFileDao:CacheFileDao? = null
    var adapter:HistoryAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with each view made and unregistered in onDestroyView, as the handler fills
        // the view.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("我的设备")
        // Two columns per row: with 5 devices the grid has three rows, and the last row holds one
        // cell.
        requireView().findViewById<RecyclerView>(R.id.history_list).layoutManager = GridLayoutManager(activity, 2)
        cacheFileDao = CacheFileDao(context)
        val list = cacheFileDao!!.queryForAll()
        adapter = HistoryAdapter(list)
        requireView().findViewById<RecyclerView>(R.id.history_list).adapter = adapter
        requireView().findViewById<ImageView>(R.id.btn_add).setOnClickListener {
            startActivity(Intent(context, AddActivity::class.java))
        }
        requireView().findViewById<FrameLayout>(R.id.iv_empty).visibility = if((adapter?.getData()?.size ?: 0) > 0) View.GONE else View.VISIBLE
    }
}
