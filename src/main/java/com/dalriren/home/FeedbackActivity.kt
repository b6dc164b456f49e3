/*
 * Builds the feedback screen: a top bar with a back button and title, and a submit button that
 * checks two text fields. Submitting only shows a toast: a tip when either field is empty, and a
 * success message otherwise. The entered text is not stored or sent anywhere in this code.
 */
package com.dalriren.home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_feedback)
        initTopBar()
        initFeedback()
    }

    //初始化TopBar
    private fun initTopBar() {
        //显示左侧按钮
        findViewById<QMUITopBarLayout>(R.id.feedback_topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(R.id.feedback_topbar).setTitle(this.resources.getString(R.string.feedback))
    }
//用户反馈页面初始化
    private fun initFeedback() {
        findViewById<Button>(R.id.feedback_btn_submit)!!.setOnClickListener {
           submitFeedback()
        }
    }

//用户反馈提交
    private fun submitFeedback(){
        val edtFeedback=findViewById<EditText>(R.id.feedback_edit_feedback)
        val edtQQnum=findViewById<EditText>(R.id.feedback_edit_qq)

        // Only an exactly empty string counts as missing, so a field holding just spaces passes;
        // both the feedback field and the edtQQnum field must be non-empty for the success toast.
        if (edtFeedback!!.text.toString() == "" || edtQQnum!!.text.toString() == "") {
            Toast.makeText(
                this,
                this.resources.getString(R.string.submit_tips),
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(
                this,
                this.resources.getString(R.string.submit_success),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
