/*
 * Builds the settings screen: once the layout is inflated, onViewCreated calls initView, which
 * attaches a handler to each row of the layout. A switch stores a preference through SPUtils,
 * three rows open other activities, one row empties a database cache table and broadcasts a
 * RefreshEvent over EventBus, and the last rows show a timed loading tip or a share chooser. No
 * state is kept in fields, so each handler reads what it needs at the moment it runs.
 */
package com.dalriren.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SPUtils
import com.dalriren.home.model.Brand
import com.dalriren.home.model.DatabaseHelp
import com.dalriren.home.utils.UrlConst
import com.j256.ormlite.dao.Dao
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus

class MineFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {

        val tvAppName = requireView().findViewById<TextView>(R.id.tv_app_name)
        tvAppName.setText("空调遥控器宝")

        val recSw = requireView().findViewById<SwitchCompat>(R.id.rec_sw)
        // The switch starts from the stored "rec_sw" value, which is true when nothing has been
        // saved yet, and each toggle writes the new value back under the same key.
        recSw.setChecked(SPUtils.getInstance().getBoolean("rec_sw", true))
        requireView().findViewById<SwitchCompat>(R.id.rec_sw).setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance().put("rec_sw", isChecked);
        }


        requireView().findViewById<LinearLayout>(R.id.item_about).setOnClickListener {
            val intent = Intent(activity, AboutActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.item_privacy).setOnClickListener {
            // WebPage reads its title and address from the "data:title" and "data:link" extras.
            val intent = Intent(activity, WebPage::class.java)
            intent.putExtra("data:title", "隐私与政策")
            intent.putExtra("data:link", UrlConst.getAppPrivacy())
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.item_feedback).setOnClickListener {
            val intent = Intent(activity, FeedbackActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.item_clean).setOnClickListener {
            val tipDialog = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("清理中...")
                .create()
            tipDialog.show()

            // The Brand DAO is used here only as a handle to the database, because executeRaw runs
            // the SQL whatever table the DAO maps.
            val dao: Dao<*, *> = DatabaseHelp.getHelp(context).getDao(Brand::class.java)
            dao.executeRaw("delete from cache_file_info")
            // Resetting the sqlite_sequence row makes the table's autoincrement ids start again
            // from 1 after the delete.
            dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='cache_file_info'")

            // Both statements have already run synchronously, so the 500 ms delay only keeps the
            // tip on screen before the toast and the RefreshEvent that tells subscribers to
            // reload.
            Handler().postDelayed(Runnable {
                tipDialog.dismiss()
                Toast.makeText(activity, "清理成功", Toast.LENGTH_LONG).show()
                EventBus.getDefault().post(RefreshEvent())
            }, 500)
        }

        requireView().findViewById<LinearLayout>(R.id.item_update).setOnClickListener {
            val tipDialog = QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("检查中...")
                .create()
            tipDialog.show()

            // No version lookup is made, so the dialog closes after 500 ms and the same message is
            // shown every time.
            Handler().postDelayed(Runnable {
                tipDialog.dismiss()
                Toast.makeText(activity, "当前为最新版本", Toast.LENGTH_LONG).show()
            }, 500)
        }

        requireView().findViewById<LinearLayout>(R.id.item_share).setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "应用市场搜索《空调遥控器宝》下载体验")
            // createChooser lets the user pick which app receives the plain-text message.
            startActivity(Intent.createChooser(shareIntent,"应用分享"));
        }
    }

}
