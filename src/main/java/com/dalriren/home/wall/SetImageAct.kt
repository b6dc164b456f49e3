/*
 * Shows the image named by the IMG intent extra and can set it as the device wallpaper. A button
 * tap reaches setWallPaper, which may defer once to AdSdk. Otherwise it shows a loading dialog,
 * downloads the bitmap with Glide on a background thread, then returns to the UI thread to dismiss
 * the dialog and report the result.
 */
package com.dalriren.home.wall

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.dalriren.home.R
import com.dalriren.home.ad.AdSdk
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import kotlin.concurrent.thread

class SetImageAct : AppCompatActivity() {

    var cnt = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_img)
        val img = intent.getStringExtra(IMG)
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("美图欣赏")
        Glide.with(this).load(img).into(findViewById<ImageView>(R.id.img))
        findViewById<QMUIRoundButton>(R.id.add_wallPaper).setOnClickListener {
            setWallPaper()
        }
    }

    private fun setWallPaper() {
        // cnt is never reset, so while ads are on only the first tap calls showReward and returns,
        // and later taps set the wallpaper.
        if (AdSdk.getInstance().isAdOpen() && cnt == 0){
            cnt++
            AdSdk.getInstance().showReward(this)
            return
        }
        // The image address is read from the intent again instead of being kept from onCreate.
        val img = intent.getStringExtra(IMG)
        val tipDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("设置中...")
            .create()
        //获取WallpaperManager对象
        val wallpaperManager: WallpaperManager = getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
        tipDialog.show()
        thread {
            try {
                // submit().get() blocks this worker thread until Glide delivers the bitmap or
                // throws.
                val bg: Bitmap? = Glide.with(this).asBitmap().load(img).submit().get()
                // The dialog is dismissed on the UI thread, after the download or its failure.
                runOnUiThread {
                    tipDialog.dismiss()
                    //设置Bitmap为壁纸
                    try {
                        // A null bitmap ends silently; a setBitmap failure toasts 设置失败.
                        if (bg != null) {
                            wallpaperManager.setBitmap(bg)
                            ToastUtils.s(this, "设置成功")
                        }
                    } catch (e: Exception) {
                        ToastUtils.s(this, "设置失败")
                    }
                }
            } catch (e: Exception) {
                // Download errors land here, and the dialog is still dismissed before the failure
                // toast.
                runOnUiThread {
                    tipDialog.dismiss()
                    ToastUtils.s(this, "设置失败")
                }
            }
        }
    }

    companion object {
        const val TITLE = "data_title"
        const val IMG = "data_image"
        const val FULL_IMG = "data_full_image"
    }
}
