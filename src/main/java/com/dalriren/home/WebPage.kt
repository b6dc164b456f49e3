/*
 * Shows a top bar whose back button finishes the screen, above a WebView that loads the address
 * from the intent.
 */
package com.dalriren.home

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar

/**
 * Shows the page given under data:link, titled with data:title.
 */
class WebPage : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_web)
        findViewById<QMUITopBar>(R.id.top_bar).run {
            setTitle(intent.getStringExtra("data:title"))
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<WebView>(R.id.web_view).run {
            // With a WebViewClient set, links followed from the loaded page open in this WebView
            // rather than in another app.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("data:link") ?: "")
        }
    }
}
