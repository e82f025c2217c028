/*
 * WebView screen whose address is URL, or else the website plus /courses/ plus COURSE_WEB_URL, or
 * else about:blank.
 */
package com.galridex.reader.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.galridex.reader.utility.SessionUtility

/** Shows the page at URL, or the page on the org's website of the course whose web id is COURSE_WEB_URL; titled TITLE. */
class WebviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("TITLE")
        val website = SessionUtility.getInstance(this).getWebsiteUrl().orEmpty().let { if (it.startsWith("http")) it else "https://$it" }
        val url = intent.getStringExtra("URL") ?: intent.getStringExtra("COURSE_WEB_URL")?.let { "$website/courses/$it" }
        setContentView(WebView(this).apply { loadUrl(url ?: "about:blank") })
    }
}
