/*
 * Robolectric tests against a server from startServer, which is stopped in finally. They cover the
 * main screen's lunar date for today and for a tapped day; the news list's ad places, paging, a
 * refused page and a dead server; and that an answer arriving after the screen is destroyed logs
 * nothing under SkillFragment.
 */
package com.dalriren.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalriren.home.widget.SkillAdapter
import com.nlf.calendar.Solar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CalendarNewsTest {
    /**
     * The expected ch_date text, built by lunar-java: the year's stem-branch, its zodiac in
     * brackets, then the Chinese month and day.
     */
    private fun yinli(d: LocalDate) = Solar.fromYmd(d.year, d.monthValue, d.dayOfMonth).lunar
        .run { "$yearInGanZhi($yearShengXiao)年${monthInChinese}月$dayInChinese" }

    /**
     * Depth-first search for the first TextView whose text equals the given text; null when there
     * is none.
     */
    private fun cell(v: View, text: String): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { cell(g.getChildAt(it), text) } }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun calendarShowsLunarDateOfTodayThenOfTappedDay() {
        val server = startServer()
        try {
            val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val chDate = a.findViewById<TextView>(R.id.ch_date)
            val today = LocalDate.now()
            waitFor { chDate.text == yinli(today) }
            Thread.sleep(300) // both asks for today answered
            idle(0)
            // Day 15, or 16 when today is the 15th, so the tap lands on a different day that every
            // month has.
            val day = today.withDayOfMonth(if (today.dayOfMonth == 15) 16 else 15)
            cell(a.findViewById(R.id.miui9Calendar), "${day.dayOfMonth}")!!.performClick()
            waitFor { chDate.text == yinli(day) }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun newsShowsPageWithAdsLoadsMoreAndKeepsListOnError() {
        val server = startServer()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes += e } // on a device the app dies here
        try {
            val a = Robolectric.buildActivity(SkillActivity::class.java).setup().get()
            val list = a.findViewById<RecyclerView>(R.id.skill_list)
            val refresh = a.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            // The first page brings 12 news items; the ads are added on a later looper pass,
            // raising the count to 15.
            waitFor { list.adapter?.itemCount == 12 }
            idle(1100)
            val ads = list.adapter as SkillAdapter
            // ads before items 0, 4, 8; three images (item 9) on position 12, a multiple of 3
            assertEquals(listOf(3, 1, 1, 1, 1, 3, 1, 1, 1, 1, 3, 1, 2, 1, 1), (0 until 15).map { ads.getItemViewType(it) })
            ads.bindViewHolder(ads.createViewHolder(list, 3), 0) // the first ad bound again, to another holder
            refresh.autoLoadMore()
            // Load more adds a second page of 12 items and 3 ads: 15 + 15 = 30.
            waitFor { idle(100); ads.itemCount == 30 }
            assertEquals(listOf(3, 3, 3), listOf(15, 20, 25).map { ads.getItemViewType(it) })
            assertEquals("车内除雾的正确方法", ads.getItem(16).title) // item 12 (page 1)
            // Waits 2.5 s of looper time, acts, then alternates 100 ms of looper time with 30 ms
            // of real time, so answers from other threads get run.
            fun load(action: () -> Unit) {
                idle(2500)
                action()
                repeat(30) { idle(100); Thread.sleep(30) }
            }
            // page 2 holds the last 2 items (an ad before the first); page 3 is refused
            load { refresh.autoLoadMore() }
            // 30 + 2 items + 1 ad = 33.
            assertEquals(33, ads.itemCount)
            load { refresh.autoLoadMore() }
            assertEquals(33, ads.itemCount)
            // With the server gone, load more and refresh must fail without changing the list or
            // throwing on the main thread.
            server.stop(0)
            load { refresh.autoLoadMore() }
            load { refresh.autoRefresh() }
            assertEquals(33, list.adapter!!.itemCount)
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            main.uncaughtExceptionHandler = handler
            server.stop(0)
        }
    }

    @Test
    fun newsAnsweredAfterLeavingIsDropped() {
        val server = startServer()
        try {
            // The screen never resumes and is destroyed before the answer comes.
            Robolectric.buildActivity(SkillActivity::class.java).create().start().stop().destroy()
            Thread.sleep(1000) // the answer comes after the screen is gone
            idle(1100)
            assertEquals(listOf<String>(), ShadowLog.getLogsForTag("SkillFragment").map { it.msg })
        } finally {
            server.stop(0)
        }
    }
}
