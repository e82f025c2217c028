package com.galridex.reader.home.activities

import android.os.Bundle
import android.widget.TextView
import com.galridex.reader.fragments.LibraryFragment
import com.galridex.reader.fragments.MyCoursesFragment
import com.galridex.reader.utility.AppUtils
import navigation.GoToTabType

/** The home screen, opened on the tab GO_TO_TAB names (the org's default tab without one). */
class HomeActivity : BaseActivity() {
    lateinit var selectedTab: GoToTabType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTab = GoToTabType.valueOf(intent.getStringExtra("GO_TO_TAB") ?: AppUtils.getDefaultTab(this))
        val tabFragment = when (selectedTab) {
            GoToTabType.MY_COURSES -> MyCoursesFragment()
            GoToTabType.LIBRARY -> LibraryFragment()
            else -> null
        }
        if (tabFragment != null) supportFragmentManager.beginTransaction().replace(android.R.id.content, tabFragment).commitNow()
        else setContentView(TextView(this).apply { text = selectedTab.name })
    }
}
