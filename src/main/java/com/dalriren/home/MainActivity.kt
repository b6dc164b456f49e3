/*
 * Hosts five main screens in one container and switches between them with a bottom navigation bar.
 * onCreate wires the bar before initData builds mFragments and shows position 0. Tab changes go
 * from setPos or selectTab through the bar's selection listener into setFragmentPosition, which
 * hides the fragment at lastIndex and shows the chosen one. Pressing back requests an interstitial
 * ad and asks for confirmation rather than closing at once.
 */
package com.dalriren.home

import android.content.Context
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.view.MenuItem

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.dalriren.home.ad.AdSdk
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.umeng.commonsdk.UMConfigure

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    /*
* ir
* */
    var irManager: ConsumerIrManager? = null

    /**
     * 上一个 Fragment Index
     */
    private var lastIndex = 0

    /**
     * Fragment List
     */
    private val mFragments: MutableList<Fragment> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initBottomNavigation()
        initData()


        // 友盟
        UMConfigure.init(
            this, "YOUR_UMENG_APP_KEY", "huawei空调遥控器宝", UMConfigure.DEVICE_TYPE_PHONE, null
        )

        initEvent()

        AdSdk.getInstance().showNewInter(this)
    }

    // Stores the IR service in irManager, which stays null where the system offers none; isHasIR
    // treats null as having no emitter.
    private fun initEvent() {

        // 遥控器
        irManager = getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager?

        val isHasIR = irManager?.hasIrEmitter() == true
        if (isHasIR) { //有红外功能

        } else { //没有

        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val fm = supportFragmentManager
        val flist: List<Fragment> = fm.fragments
        if (flist.isNotEmpty()) {
            for (fragment in flist) {
                // Fragments restored from saved state are removed; fresh ones are added below.
                fm.beginTransaction().remove(fragment).commit()
            }
        }
        //添加 Fragment
        mFragments.clear()
        // List order is tab order: indexes 0 to 4 match menu1 to menu5 in the navigation listener
        // and in setPos.
        mFragments.add(HomeFragment())
        mFragments.add(HistoryFragment())
        mFragments.add(SkillFragment())
        mFragments.add(FindFragment())
        mFragments.add(MineFragment())
        //设置 Fragment 位置
        setFragmentPosition(0)
    }

    // super is not called, so back never closes the activity directly; only the dialog's exit
    // action does.
    override fun onBackPressed() {
        showInterstitialAdWhenExit()
    }

    /**
     * 点击退出时展示插屏广告
     */
    private fun showInterstitialAdWhenExit() {
        // The ad is requested before the dialog is built, so it is requested whichever button is
        // then pressed.
        AdSdk.getInstance().showInterAd(this)
        val builder =
            QMUIDialog.MessageDialogBuilder(this)
        builder.setMessage("是否要退出当前应用？")
                .addAction(
                    QMUIDialogAction(
                        "取消"
                    ) { dialog, which -> dialog.dismiss() })
                .addAction(
                    QMUIDialogAction(
                        "退出"
                    ) { dialog, index ->
                        dialog.dismiss()
                        // Plays the activity's exit transition where the platform supports it, and
                        // otherwise just finishes.
                        ActivityCompat.finishAfterTransition(this@MainActivity)
                    })
        builder.create().show()
    }

    private fun initBottomNavigation() {

        // 设置底部导航栏是否一直显示文字
        nav_bar.run {
            labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        }

        //设置 NavigationItem 选中监听
        nav_bar.run {
            setOnNavigationItemSelectedListener(
                object : BottomNavigationView.OnNavigationItemSelectedListener {
                    // Maps each menu id to its index in mFragments; returning true marks the
                    // tapped item as selected.
                    override fun onNavigationItemSelected(item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.menu1 -> {
                                setFragmentPosition(0)
                            }
                            R.id.menu2 -> {
                                setFragmentPosition(1)
                            }
                            R.id.menu3 -> {
                                setFragmentPosition(2)
                            }
                            R.id.menu4 -> {
                                setFragmentPosition(3)
                            }
                            R.id.menu5 -> {
                                setFragmentPosition(4)
                            }
                        }
                        return true
                    }
                }
            )
        }
    }

    /**
     * 设置 Fragment 位置
     * @param position
     */
    private fun setFragmentPosition(position: Int) {
        val ft = supportFragmentManager.beginTransaction()
        val fragment = mFragments[position]
        // This is read before lastIndex changes, so it hides the fragment shown last. For example,
        // going from 0 to 2 hides mFragments[0], adds mFragments[2] on its first visit, shows it
        // and sets lastIndex to 2.
        val lastFragment = mFragments[lastIndex]
        lastIndex = position
        ft.hide(lastFragment) //隐藏上个Fragment
        // Adding only on first show keeps a single instance of each fragment in fragment_content;
        // later visits just show it again.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            ft.add(R.id.fragment_content, fragment)
        }
        ft.show(fragment)
        // Allows a commit after the activity has saved its state; such a change can be lost, and
        // on restore initData removes the restored fragments anyway.
        ft.commitAllowingStateLoss()
    }

    // Setting selectedItemId makes the bar run its selection listener, which calls
    // setFragmentPosition; for example, setPos(1) shows HistoryFragment. Values outside 0 to 4 do
    // nothing.
    fun setPos(pos:Int){
        when(pos){
            0->{
                nav_bar.selectedItemId = R.id.menu1
            }
            1->{
                nav_bar.selectedItemId = R.id.menu2
            }
            2->{
                nav_bar.selectedItemId = R.id.menu3
            }
            3->{
                nav_bar.selectedItemId = R.id.menu4
            }
            4->{
                nav_bar.selectedItemId = R.id.menu5
            }
        }
    }

    // Uses the same mapping as setPos: 0 to 4 select menu1 to menu5, and any other value is
    // ignored.
    fun selectTab(i: Int) {
        when (i) {
            0 -> {
                nav_bar.selectedItemId = R.id.menu1
            }
            1 -> {
                nav_bar.selectedItemId = R.id.menu2
            }
            2 -> {
                nav_bar.selectedItemId = R.id.menu3
            }
            3 -> {
                nav_bar.selectedItemId = R.id.menu4
            }
            4 -> {
                nav_bar.selectedItemId = R.id.menu5
            }
        }
    }

}
