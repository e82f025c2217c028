package com.galridex.reader.home.activities

import android.os.Bundle
import android.widget.TextView
import com.galridex.reader.utility.AppUtils
import navigation.GoToTabType

/** The home screen, opened on the tab GO_TO_TAB names (the org's default tab without one). */
class HomeActivity : BaseActivity() {
    lateinit var selectedTab: GoToTabType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTab = GoToTabType.valueOf(intent.getStringExtra("GO_TO_TAB") ?: AppUtils.getDefaultTab(this))
        setContentView(TextView(this).apply { text = selectedTab.name })
    }
}
