/*
 * Shows a paged news feed fetched with RxHttp and can mix in express feed ads from the TTAdSdk.
 * loadData resets paging and installs a new adapter, while loadMore fetches the next page and
 * appends it. Both first request a fresh batch of ads into adList, so that insertAd can place them
 * a second later when AdSdk reports ads as open. The pull-to-refresh and load-more gestures of the
 * SmartRefreshLayout drive the two loaders, and each request is held in a CompositeDisposable that
 * is cleared with the view.
 */
package com.dalriren.home

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.dalriren.home.ad.AdFeed
import com.dalriren.home.ad.AdSdk
import com.dalriren.home.model.News
import com.dalriren.home.model.NewsData
import com.dalriren.home.utils.UrlConst
import com.dalriren.home.widget.SkillAdapter
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import rxhttp.wrapper.param.RxHttp

/**
 * This is declared at file level, so every SkillFragment instance shares it, and each new view
 * replaces it.
 */
private lateinit var mTTAdNative: TTAdNative

class SkillFragment : Fragment() {

    /**
     * loadData sets this to 0 and loadMore increments it before requesting, so the first load-more
     * asks for page 1 and the next for page 2.
     */
    var page = 1
    var adapter: SkillAdapter? = null
    var needInset = false;


    /**
     * Starts empty. Each feed callback replaces it with the latest ads, and a null result keeps
     * the previous list.
     */
    var adList:List<TTNativeExpressAd> = ArrayList()

    /** The news requests in flight, dropped with the view that their answers fill. */
    private val requests = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        // Unlike dispose, clear leaves the container usable, so requests made for a view created
        // later for this fragment can still be added.
        requests.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        return inflater.inflate(R.layout.fragment_skill, container, false)
    }

    private fun loadListAd() {
        // Asks for 3 ads. The answer arrives asynchronously, so adList may still be empty or hold
        // the previous batch when insertAd reads it.
        AdSdk.getInstance().loadFeed(activity, 3, object : AdFeed.OnAdListInterface {
            override fun onTTAd(ad: List<TTNativeExpressAd>?) {
                ad?.let {
                    adList = it
                }
            }
        })
    }

    // Puts an ad item before every fourth news entry while loaded ads remain
    private fun insertAd(oldList: List<News>?): List<News>{
        val newList = java.util.ArrayList<News>()
        oldList?.let {
            var position = 0;
            // Ad slots sit at indexes 0, 4, 8 and so on, and position counts a slot even when no
            // ad is left. For example, 12 entries with 2 ads give an ad before entries 0 and 4
            // only, 14 items in all. A null input yields an empty list.
            it.forEachIndexed { index, news ->
                if (index % 4 == 0) {
                    if (adList.size > position) {
                        // This entry has type 3 and carries the ad object in its last argument,
                        // with every text field empty.
                        val adNews = News("","","","","","","","","",3,adList[position])
                        newList.add(adNews);
                    }
                    position += 1;
                }
                newList.add(news);
            }
        }
        return newList;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("汽车知识推荐")

        if (activity is SkillActivity) {
            val back = requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
            back.setImageResource(R.drawable.back)
            back.setOnClickListener {
                (activity as SkillActivity).finish()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.skill_list).setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = adapter
        adapter = SkillAdapter(ArrayList())
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            loadData()
            // finishRefresh(2000) closes the header two seconds later, whether or not the request
            // has answered.
            it.finishRefresh(2000)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            loadMore()
            it.finishLoadMore(2000)
        }

        loadData()
    }

    private fun loadData() {
        // Restarting at 0 makes a refresh fetch the first page again.
        page = 0
        loadListAd()
        requests.add(RxHttp.get("${UrlConst.juheHost}/toutiao/index?type=qiche&page=${page}&page_size=12&is_filter=&key=YOUR_JUHE_API_KEY")
            .asClass(NewsData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ newsData ->
                adapter = SkillAdapter(newsData.result.data)
                // Each answer installs a new adapter, which drops any pages that loadMore appended
                // earlier.
                requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = adapter
                if (AdSdk.getInstance().isAdOpen) {
                    // The one-second delay gives the ads requested by loadListAd time to arrive.
                    // The list is then replaced by the same page with ads mixed in, and ads that
                    // arrive later are not added to it.
                    Handler().postDelayed(Runnable {
                        adapter?.setList(insertAd(newsData.result.data))
                    }, 1000)
                }
            }, { Log.w("SkillFragment", "news: $it") }))
    }


    private fun loadMore() {
        page = page + 1
        loadListAd()
        requests.add(RxHttp.get("${UrlConst.juheHost}/toutiao/index?type=qiche&page=${page}&page_size=12&is_filter=&key=YOUR_JUHE_API_KEY")
            .asClass(NewsData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ newsData ->
                // Read here, so that a refused page (no result) reaches the error handler below.
                val data = newsData.result.data
                if (AdSdk.getInstance().isAdOpen) {
                    Handler().postDelayed(Runnable {
                        // insertAd restarts its slot count on each call, so every appended page
                        // takes ads from adList[0] onward.
                        adapter?.addData(insertAd(data))
                    }, 1000)
                } else {
                    // Without ads, the page is appended at once.
                    adapter?.addData(data)
                }
            }, { Log.w("SkillFragment", "news: $it") }))
    }
}
