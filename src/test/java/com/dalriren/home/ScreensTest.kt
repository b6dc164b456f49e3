/*
 * Robolectric tests that drive MainActivity and the screens it opens, checking what a user would
 * see. Each test gets a loopback HTTP server from startServer() in up(), which points the app's
 * hosts at it, and down() stops it. main() builds and resumes MainActivity and then taps a bottom
 * tab. click() taps a view and drains the main looper so fragment changes and posted work finish
 * before the asserts. Screens reached by intent are checked through the next recorded started
 * intent and then built from that same intent, and work answered on other threads is awaited with
 * waitFor().
 */
package com.dalriren.home

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalriren.home.utils.TimeUtil
import com.dalriren.home.wall.SetImageAct
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * A new server is started for every test and stopped with no delay, so no test sees another
     * test's server.
     */
    private lateinit var server: HttpServer
    @Before fun up() { server = startServer() }
    @After fun down() = server.stop(0)

    /**
     * Each call builds a fresh activity, which recommendSwitchIsKept relies on to check that a
     * value outlives the first instance; the default tab is the home tab.
     */
    private fun main(tab: Int = R.id.menu1) = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { click(it, tab) }
    /**
     * performClick returns true only when the view has a click listener, so this also asserts the
     * tap was handled; idling afterwards runs fragment transactions and posted tasks before the
     * caller checks anything.
     */
    private fun click(a: Activity, id: Int) { assertTrue(a.findViewById<View>(id).performClick()); shadowOf(getMainLooper()).idle() }
    /**
     * single throws unless exactly one fragment is visible, so a tab switch that left the old
     * fragment showing also fails here.
     */
    private fun shown(a: MainActivity) = a.supportFragmentManager.fragments.single { it.isVisible }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun <T : Activity> started(from: Activity, cls: Class<T>): T {
        // Taking the next started intent consumes it, so successive calls check launches in the
        // order they happened; if nothing was started, the dereference below fails the test.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Building from the recorded intent passes its extras, such as data_image, to the new
        // activity.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test fun tabsSwitchFragmentsAndHomeShortcutsOpenScreens() {
        val a = main()
        // Ending on menu1 leaves the home tab showing for the shortcut taps below.
        mapOf(R.id.menu2 to HistoryFragment::class, R.id.menu3 to SkillFragment::class, R.id.menu4 to FindFragment::class,
            R.id.menu5 to MineFragment::class, R.id.menu1 to HomeFragment::class).forEach { (id, cls) ->
            click(a, id)
            assertTrue(cls.isInstance(shown(a)))
        }
        for ((id, cls) in listOf(R.id.top_item2 to FindActivity::class.java, R.id.top_item3 to SkillActivity::class.java)) {
            click(a, id)
            val host = started(a, cls)
            // The top bar's back button must finish the opened screen.
            click(host, R.id.qmui_topbar_item_left_back)
            assertTrue(host.isFinishing)
        }
        // This shortcut starts no activity; it selects the second bottom tab, so both the nav bar
        // and the visible fragment are checked.
        click(a, R.id.top_item1)
        assertEquals(R.id.menu2, a.findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId)
        assertTrue(shown(a) is HistoryFragment)
    }

    @Test fun backAsksBeforeLeaving() {
        val a = main()
        // Cancel comes first because, once the activity finishes, no second dialog can be checked
        // on it.
        for ((answer, finished) in listOf("取消" to false, "退出" to true)) {
            a.onBackPressed()
            val root = ShadowDialog.getLatestDialog().window!!.decorView
            val views = ArrayList<View>()
            root.findViewsWithText(views, "是否要退出当前应用？", View.FIND_VIEWS_WITH_TEXT)
            assertEquals(1, views.size)
            views.clear()
            root.findViewsWithText(views, answer, View.FIND_VIEWS_WITH_TEXT)
            // findViewsWithText matches any text that contains the string, ignoring case, so the
            // exact match is picked out before clicking.
            views.single { (it as TextView).text == answer }.performClick()
            shadowOf(getMainLooper()).idle()
            assertEquals(finished, a.isFinishing)
        }
    }

    @Test fun wallpaperIsSetOnTheSecondTap() {
        val a = main(R.id.menu4)
        val list = shown(a).requireView().findViewById<RecyclerView>(R.id.skill_list)
        // The list fills asynchronously; the test waits for four items and for position 1 to be
        // laid out before tapping it.
        waitFor { list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val s = started(a, SetImageAct::class.java)
        assertEquals("file:///android_asset/wall/wall2.png", s.intent.getStringExtra("data_image"))
        val wm = shadowOf(WallpaperManager.getInstance(s))
        // The first tap must set nothing: there is no success toast and no system wallpaper
        // bitmap.
        click(s, R.id.add_wallPaper)
        assertNotEquals("设置成功", toast())
        assertNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM))
        click(s, R.id.add_wallPaper)
        // The second tap sets the wallpaper off the main thread, so the test waits for the success
        // toast.
        waitFor { toast() == "设置成功" }
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_SYSTEM))
        val missing = Robolectric.buildActivity(SetImageAct::class.java, Intent(s, SetImageAct::class.java)
            .putExtra("data_image", "file:///android_asset/wall/none.png")).setup().get()
        Thread.sleep(1500) // ToastUtils shows one toast in 1.5 s
        // Two taps, as above, because the first tap does nothing; the asset none.png is expected
        // to be absent, so the result is a failure toast.
        repeat(2) { click(missing, R.id.add_wallPaper) }
        waitFor { toast() == "设置失败" }
        // No dialog may be left showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun mineItemsOpenTheirPages() {
        val a = main(R.id.menu5)
        assertEquals("空调遥控器宝", text(a, R.id.tv_app_name))
        click(a, R.id.item_about)
        val about = started(a, AboutActivity::class.java)
        assertEquals("空调遥控器宝", text(about, R.id.tv_app_name))
        assertEquals("版本 1.0", text(about, R.id.tv_version))
        click(a, R.id.item_privacy)
        val web = started(a, WebPage::class.java)
        assertEquals("隐私与政策", web.intent.getStringExtra("data:title"))
        assertEquals("file:///android_asset/privacy.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // open throws if privacy.html is not among the assets, so this checks that the loaded page
        // exists.
        web.assets.open("privacy.html").close()
        click(a, R.id.item_share)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", "应用市场搜索《空调遥控器宝》下载体验"),
            listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_TEXT)))
        // This is clicked without idling so that the first assert sees the toast not yet shown; it
        // appears only after 500 ms of looper time.
        a.findViewById<View>(R.id.item_update).performClick()
        assertNotEquals("当前为最新版本", toast())
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("当前为最新版本", toast())
    }

    @Test fun recommendSwitchIsKept() {
        val sw = main(R.id.menu5).findViewById<SwitchCompat>(R.id.rec_sw)
        assertTrue(sw.isChecked)
        // The looper is not idled, so the new state must be kept by the click itself to be seen by
        // the next MainActivity.
        sw.performClick()
        assertFalse(main(R.id.menu5).findViewById<SwitchCompat>(R.id.rec_sw).isChecked)
    }

    @Test fun feedbackNeedsBothFields() {
        val a = main(R.id.menu5)
        click(a, R.id.item_feedback)
        val f = started(a, FeedbackActivity::class.java)
        val tips = R.string.submit_tips
        // Each round sets both fields: an empty message or an empty QQ field gives submit_tips,
        // and only both filled gives submit_success.
        for ((msg, qq, res) in listOf(Triple("", "12345", tips), Triple("好用", "", tips), Triple("好用", "12345", R.string.submit_success))) {
            f.findViewById<EditText>(R.id.feedback_edit_feedback).setText(msg)
            f.findViewById<EditText>(R.id.feedback_edit_qq).setText(qq)
            click(f, R.id.feedback_btn_submit)
            assertEquals(f.getString(res), toast())
        }
    }

    @Test fun imageActShowsThePicture() {
        val img = Robolectric.buildActivity(ImageAct::class.java, Intent().putExtra("data_image", "file:///android_asset/wall/wall1.png"))
            .setup().get().findViewById<ImageView>(R.id.img)
        // The picture loads asynchronously, so the test waits until the ImageView holds a bitmap.
        waitFor { img.drawable is BitmapDrawable }
    }

    @Test fun timeFormatAddsHoursOnlyWhenThereAreAny() {
        // Input is milliseconds: 3_725_000 ms is 3725 s, or 1 h 2 min 5 s, giving "1:02:05";
        // 605_000 ms is 10 min 5 s, under an hour, so no hour field is shown: "10:05".
        assertEquals("1:02:05", TimeUtil.format(3_725_000))
        assertEquals("10:05", TimeUtil.format(605_000))
    }
}
