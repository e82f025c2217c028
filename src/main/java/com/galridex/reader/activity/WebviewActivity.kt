package com.galridex.reader.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the page at URL, titled TITLE. */
class WebviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("TITLE")
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("URL") ?: "about:blank") })
    }
}
