/*
 * Loads LOGOUT_URL first when one is given; once that page finishes, it loads URL.
 */
package com.galridex.reader.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Single sign-on: shows the org's login page at URL, after its logout page at LOGOUT_URL when one is given. */
class SSOActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("URL") ?: "about:blank"
        // next holds URL only when there is a logout page to pass through first.
        var next = intent.getStringExtra("LOGOUT_URL")?.let { url }
        setContentView(WebView(this).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, page: String?) {
                    // Clearing next before loading stops the login page's own finish from loading
                    // it again.
                    next?.let { next = null; view.loadUrl(it) }
                }
            }
            loadUrl(intent.getStringExtra("LOGOUT_URL") ?: url)
        })
    }
}
