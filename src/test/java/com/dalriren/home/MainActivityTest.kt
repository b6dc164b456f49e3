/*
 * Robolectric tests of the main screen at launch. They check the bottom bar's five tabs in order
 * with the first selected, and the home fragment as the only visible one with the calendar shown.
 * They also check that the same single home fragment remains after the activity is recreated.
 */
package com.dalriren.home

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launchShowsHomeAndTheBottomBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.nav_bar)
        assertEquals(listOf("首页", "我的设备", "资讯", "壁纸", "我的"), (0 until 5).map { bar.menu.getItem(it).title.toString() })
        assertEquals(R.id.menu1, bar.selectedItemId)
        // single fails when more or fewer than one fragment is visible.
        assertTrue(activity.supportFragmentManager.fragments.single { it.isVisible } is HomeFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.miui9Calendar).visibility)
    }

    @Test
    fun recreatedActivityShowsOneHome() {
        // After recreate, the restored fragments must not be joined by a second home.
        val recreated = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        assertTrue(recreated.supportFragmentManager.fragments.single { it.isVisible } is HomeFragment)
    }
}
