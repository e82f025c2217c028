/*
 * Opens on the tab named by the GO_TO_TAB extra, falling back to AppUtils' default tab name.
 * Courses and library are shown as fragments. Store and live sessions are built as views here,
 * each filled as its IpInfoFetcher request returns. Any other tab shows only its name, and order
 * details also starts its own activity. Failed requests leave their views empty.
 */
package com.galridex.reader.home.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galridex.reader.activity.OrderDetailsActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.livesessions.CategoryItemAdapter
import app.livesessions.LiveSessionsAdapter
import app.livesessions.OffersPagerAdapter
import com.galridex.reader.home.livesessions.LiveSessionApiModel
import com.galridex.reader.models.HomeFeedCategories
import com.galridex.reader.models.LiveSessionsListResponse
import com.galridex.reader.models.StoreOffersItem
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.utility.IpInfoFetcher
import com.google.gson.Gson
import listeners.SessionActionListener
import network.ApiClient
import com.galridex.reader.fragments.LibraryFragment
import com.galridex.reader.fragments.MyCoursesFragment
import com.galridex.reader.utility.AppUtils
import navigation.GoToTabType

/** The home screen, opened on the tab GO_TO_TAB names (the org's default tab without one). */
class HomeActivity : BaseActivity() {
    /**
     * Set once in onCreate; as with any lateinit, reading it before then throws.
     */
    lateinit var selectedTab: GoToTabType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf needs the exact constant name, so an unknown name throws from onCreate.
        selectedTab = GoToTabType.valueOf(intent.getStringExtra("GO_TO_TAB") ?: AppUtils.getDefaultTab(this))
        val tabFragment = when (selectedTab) {
            GoToTabType.MY_COURSES -> MyCoursesFragment()
            GoToTabType.LIBRARY -> LibraryFragment()
            else -> null
        }
        // commitNow attaches the fragment before onCreate goes on, so it is in place when the
        // later steps run.
        if (tabFragment != null) supportFragmentManager.beginTransaction().replace(android.R.id.content, tabFragment).commitNow()
        else setContentView(TextView(this).apply { text = selectedTab.name })
        // Passes every extra of this intent on to the order details screen, which opens on top of
        // the placeholder.
        if (selectedTab == GoToTabType.ORDER_DETAILS) startActivity(Intent(this, OrderDetailsActivity::class.java).putExtras(intent))
        if (selectedTab == GoToTabType.STORE) showStore() else if (selectedTab == GoToTabType.LIVE_SESSIONS) showLiveSessions()
    }

    /** The store tab: the offer slider, the category cards and the upcoming live sessions' cards. */
    private fun showStore() {
        // The pager gets a generated id because a pager fed by a fragment manager places its pages
        // under its view id.
        val offers = ViewPager(this).apply { id = View.generateViewId(); minimumHeight = 200 }
        val categories = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }
        val sessions = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(offers, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400))
            addView(categories)
            addView(sessions)
        })
        // Offers and categories are parsed from JSON array bodies with Gson; a failure reaches the
        // empty error handler, so that area stays blank.
        IpInfoFetcher.call({ ApiClient.getRequest("store/offers", emptyMap(), true) }, { body ->
            offers.adapter = OffersPagerAdapter(supportFragmentManager, ArrayList<Any>(Gson().fromJson(body, Array<StoreOffersItem>::class.java).toList()))
        }, {})
        IpInfoFetcher.call({ ApiClient.getRequest("store/categories", emptyMap(), true) }, { body ->
            categories.adapter = CategoryItemAdapter(this, ArrayList<Any>(Gson().fromJson(body, Array<HomeFeedCategories>::class.java).toList()), null)
        }, {})
        // The store shows at most 10 sessions, without join buttons; the live-sessions tab asks
        // for 500 with join enabled.
        IpInfoFetcher.fetchLiveSessions(LiveSessionApiModel().apply { limit = 10 }, object : IpInfoFetcher.LiveSessionsCallback {
            override fun onSuccess(response: LiveSessionsListResponse) {
                sessions.adapter = LiveSessionsAdapter(this@HomeActivity, response.data ?: ArrayList())
            }

            override fun onError(error: ApiError?) {}
        })
    }

    /** The live-sessions tab: every session with its join, recording, notes and discussion buttons. */
    private fun showLiveSessions() {
        val sessions = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) }
        setContentView(sessions)
        val attendance = object : SessionActionListener {
            // Reports attendance for one session; the reply and any error are ignored.
            override fun markAttendance(attended: String, sessionId: String) = IpInfoFetcher.call({
                ApiClient.postRequest("livesessions/$sessionId/attendance", mapOf("attended" to attended))
            }, {}, {})
        }
        IpInfoFetcher.fetchLiveSessions(LiveSessionApiModel().apply { limit = 500 }, object : IpInfoFetcher.LiveSessionsCallback {
            override fun onSuccess(response: LiveSessionsListResponse) {
                sessions.adapter = LiveSessionsAdapter(this@HomeActivity, response.data ?: ArrayList(), isJoinEnabled = true, joinListener = attendance)
            }

            override fun onError(error: ApiError?) {}
        })
    }
}
