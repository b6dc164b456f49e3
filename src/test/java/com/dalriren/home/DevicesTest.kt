/*
 * Robolectric tests of the device flow. Home buttons and the add screen open brand lists by type.
 * A tapped brand is stored through CacheFileDao and opens its remote. My devices lists, opens and
 * deletes stored devices, cleaning empties the table and restarts ids, and remote buttons vibrate.
 * Helpers build the next activity an activity started from its intent, read the laid-out rows of a
 * list and flatten a view tree.
 */
package com.dalriren.home

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalriren.home.model.Brand
import com.dalriren.home.model.CacheFileDao
import com.dalriren.home.model.getAirCon
import com.dalriren.home.model.getFan
import com.dalriren.home.model.getTV
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVibrator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new DAO on each access, over the helper shared per application, so reads see every insert.
     */
    private val dao get() = CacheFileDao(app)
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Suppress("UNCHECKED_CAST")
    private fun start(from: Activity, cls: Class<*>): Activity {
        val i = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, i.component!!.className)
        return Robolectric.buildActivity(cls as Class<Activity>, i).setup().get()
    }

    /**
     * Passes when the click runs the vibrator for 300 ms; resetting first keeps an earlier click
     * from counting.
     */
    private fun assertVibrates(click: () -> Unit) {
        ShadowVibrator.reset()
        click()
        assertEquals(300L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
    }

    /**
     * Runs 100 ms of main-looper time so the list lays out, then returns its attached child views,
     * not its adapter items.
     */
    private fun rows(a: Activity, id: Int): List<View> {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        val rv = a.findViewById<RecyclerView>(id)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun name(v: View) = v.findViewById<TextView>(R.id.tv_name).text.toString()

    /**
     * Pre-order list of the view and all its descendants.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun homeDevicesOpenTheBrandListOfTheirType() {
        val main = main()
        // Home button order differs from the type numbers: dev2 opens TVs (3) and dev3 opens fans
        // (2).
        listOf(R.id.dev1 to 1, R.id.dev2 to 3, R.id.dev3 to 2, R.id.dev4 to 6, R.id.dev5 to 5, R.id.dev6 to 4).forEach { (id, type) ->
            assertVibrates { main.findViewById<View>(id).performClick() }
            val select = start(main, SelectBrandActivity::class.java)
            // Four rows, as each brand list has four brands.
            assertEquals(4, rows(select, R.id.brand_list).size)
            assertTrue((select.findViewById<RecyclerView>(R.id.brand_list).adapter as BrandAdapter).list.all { it.type == type })
        }
        // Started with no extras, the brand list finishes itself.
        assertTrue(Robolectric.buildActivity(SelectBrandActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun tappedBrandIsStoredAndOpensItsRemote() {
        // Remote screens in type order, so screens[i] opens for type i + 1.
        val screens = listOf(AirCondActivity::class.java, FanActivity::class.java, TVActivity::class.java,
            BoxActivity::class.java, LightActivity::class.java, AirFilterActivity::class.java)
        screens.forEachIndexed { i, cls ->
            val select = Robolectric.buildActivity(SelectBrandActivity::class.java,
                Intent(app, SelectBrandActivity::class.java).putExtra("brand_type", i + 1)).setup().get()
            // The second row, the brand at index 1.
            val row = rows(select, R.id.brand_list)[1]
            row.performClick()
            assertEquals(name(row), dao.queryForAll().last().name)
            // One more stored row per type, starting from an empty table.
            assertEquals(i + 1, dao.queryForAll().size)
            // The remote shows the tapped name in dev_name.
            assertEquals(name(row), start(select, cls).findViewById<TextView>(R.id.dev_name).text)
        }
    }

    @Test
    fun myDevicesListsOpensAndDeletesStoredDevices() {
        dao.insert(getAirCon()[0])
        dao.insert(getTV()[0])
        val main = main()
        main.findViewById<View>(R.id.top_item1).performClick()
        var items = rows(main, R.id.history_list)
        // Listed in insert order.
        assertEquals(listOf("格力空调", "小米电视"), items.map(::name))
        assertEquals(View.GONE, main.findViewById<View>(R.id.iv_empty).visibility)
        items[1].performClick()
        assertEquals("小米电视", start(main, TVActivity::class.java).findViewById<TextView>(R.id.dev_name).text)
        // Each pass long-presses the first row and confirms 删除: first 格力空调 goes, then 小米电视.
        for (left in listOf(listOf("小米电视"), listOf())) {
            items[0].performLongClick()
            val window = ShadowDialog.getLatestDialog().window!!.decorView
            assertTrue(views(window).any { it is TextView && it.text.toString() == "是否删除这条记录？" })
            views(window).first { it is TextView && it.text.toString() == "删除" }.performClick()
            items = rows(main, R.id.history_list)
            assertEquals(left, items.map(::name))
            // List and table must agree after each delete.
            assertEquals(left, dao.queryForAll().map { it.name })
        }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_empty).visibility)
    }

    @Test
    fun addButtonOpensTypesThatOpenTheirBrandList() {
        val main = main()
        main.findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu2
        shadowOf(getMainLooper()).idle()
        // The empty image shows before any device is stored.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_empty).visibility)
        main.findViewById<View>(R.id.btn_add).performClick()
        val add = start(main, AddActivity::class.java)
        // typeN must open the brand list of type N.
        listOf(R.id.type1, R.id.type2, R.id.type3, R.id.type4, R.id.type5, R.id.type6).forEachIndexed { i, id ->
            add.findViewById<View>(id).performClick()
            val select = start(add, SelectBrandActivity::class.java)
            assertTrue((select.findViewById<RecyclerView>(R.id.brand_list).adapter as BrandAdapter).list.all { it.type == i + 1 })
        }
    }

    @Test
    fun cleanEmptiesMyDevicesAndRestartsIds() {
        // Two rows of the same fan, with ids 1 and 2.
        repeat(2) { dao.insert(getFan()[0]) }
        val main = main()
        val bar = main.findViewById<BottomNavigationView>(R.id.nav_bar)
        bar.selectedItemId = R.id.menu2
        assertEquals(2, rows(main, R.id.history_list).size)
        main.supportFragmentManager.run { // My devices' view made anew, as a back stack would
            val history = fragments.single { it is HistoryFragment }
            beginTransaction().detach(history).commitNow()
            beginTransaction().attach(history).commitNow()
        }
        bar.selectedItemId = R.id.menu5
        shadowOf(getMainLooper()).idle()
        // Cleaning deletes the rows at once; its toast is checked after 500 ms of looper time.
        main.findViewById<View>(R.id.item_clean).performClick()
        assertEquals(0, dao.queryForAll().size)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        bar.selectedItemId = R.id.menu2
        // The recreated list view must reload to empty on return.
        assertEquals(0, rows(main, R.id.history_list).size)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_empty).visibility)
        val b = getFan()[1]
        dao.insert(b)
        // The insert fills in the generated id, here 1, so cleaning must start the ids over and
        // not only delete rows.
        assertEquals(1, b.id)
    }

    @Test
    fun remoteButtonsVibrate() {
        // Name x and type 2; each remote screen here reads the brand from the brand_data extra.
        val brand = Brand(name = "x", type = 2)
        listOf(FanActivity::class.java, TVActivity::class.java, LightActivity::class.java).forEach { cls ->
            val a = Robolectric.buildActivity(cls, Intent(app, cls).putExtra("brand_data", brand)).setup().get()
            // Every Button plus the switcher view, which may not be a Button.
            val buttons = views(a.window.decorView).filter { it is Button || it.id == R.id.switcher }
            assertTrue(buttons.size >= 4)
            buttons.forEach { assertVibrates { it.performClick() } }
        }
    }
}
