/*
 * Opens a WebView, with JavaScript on, on the URL passed in the AppConstants.URL extra and shows
 * the AppConstants.TITLE extra as its title; the back view closes it.
 */
package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.config.AppConstants
import com.tellerel.core.R

/** Shows the page at the url extra under the title extra. */
class BrowserActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra(AppConstants.TITLE)
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        val web = findViewById<WebView>(R.id.web)
        web.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link taps loading inside this WebView rather than handing
        // them to another app.
        web.webViewClient = WebViewClient()
        web.loadUrl(intent.getStringExtra(AppConstants.URL) ?: "")
    }
}
