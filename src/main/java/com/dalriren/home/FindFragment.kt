/*
 * Shows a list of recommended images in a RecyclerView under a top bar. onViewCreated sets a
 * vertical LinearLayoutManager and an empty FindAdapter. loadData then reads the image list from
 * assets on a background thread and hands it to the adapter on the UI thread. When the host is
 * FindActivity, a back button is added that finishes it.
 */
package com.dalriren.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalriren.home.utils.AssetUtil
import com.dalriren.home.widget.FindAdapter
import com.qmuiteam.qmui.widget.QMUITopBar
import kotlin.concurrent.thread

class FindFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    private lateinit var findAdapter: FindAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.skill_list).apply {
            layoutManager = LinearLayoutManager(this@FindFragment.context)
        }
        findAdapter = FindAdapter()
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = findAdapter
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("美图推荐")
        if (activity is FindActivity) {
            requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
                setImageResource(R.drawable.back)
                setOnClickListener {
                    (activity as FindActivity).finish()
                }
            }
        }
        loadData()
    }

    private fun loadData() {
        // The asset read runs off the main thread, and the result returns through runOnUiThread
        // because the adapter must be changed on the UI thread. If the fragment is detached by
        // then, activity is null and the list is dropped.
        thread {
            val readAssetsFile = AssetUtil.getImageList(context)
            activity?.runOnUiThread {
                findAdapter.setList(readAssetsFile)
            }
        }
    }
}
