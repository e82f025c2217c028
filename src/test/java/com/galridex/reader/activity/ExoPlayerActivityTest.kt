/*
 * Robolectric tests that start ExoPlayerActivity with course, item and title extras against
 * BackendStub and check what its CourseTabsFragment shows: the title, the tab titles, either the
 * watch progress or the need-help text, and the discussion and description pages read from the
 * server. Each test gets a fresh server in startBackend, where the organisation config is changed
 * before loadSettings runs, and stopBackend shuts it down afterwards. The last test opens
 * PlayerOptionsSheet through the player's options button and checks each option's effect on
 * ExoPlayerViewModel or on the activity.
 */
package com.galridex.reader.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import backend.BackendStub
import com.galridex.reader.fragments.CourseTabsFragment
import com.galridex.reader.fragments.DiscussionFeedFragment
import com.galridex.reader.fragments.PlayerOptionsSheet
import com.galridex.reader.utility.SessionUtility
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import res.ViewIds
import viewmodel.ExoPlayerViewModel

@RunWith(RobolectricTestRunner::class)
class ExoPlayerActivityTest {
    @Before
    fun startBackend() {
        val app = RuntimeEnvironment.getApplication()
        // setDomain has to come first so that loadSettings and every request the activity makes go
        // to the server address BackendStub.start() returned.
        SessionUtility.getInstance(app).setDomain(BackendStub.start())
        // The support address is put into the org config before loadSettings reads it, and
        // watchedToTheEndShowsTheNeedHelpText expects the need-help text to end with it.
        BackendStub.orgConfig().put("supportEmailBCC", "help@school.example")
        SessionUtility.getInstance(app).loadSettings()
    }

    @After
    fun stopBackend() = BackendStub.stop()

    /**
     * bundleOf adds the pairs in order into one Bundle, so an extra passed in with a key already
     * set replaces the default; start("ITEM_ID" to "item3") opens item3 instead of item1. setup()
     * takes the activity through create, start and resume before get() returns it.
     */
    private fun start(vararg extras: Pair<String, Any?>) = Robolectric.buildActivity(ExoPlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity::class.java)
            .putExtras(bundleOf("COURSE_ID" to "c1", "ITEM_ID" to "item1", "ITEM_TITLE" to "Fractions", *extras))).setup().get()

    /**
     * single() fails the test when the activity holds no CourseTabsFragment or more than one.
     */
    private val ExoPlayerActivity.tabs get() = supportFragmentManager.fragments.filterIsInstance<CourseTabsFragment>().single()
    /**
     * Reads every tab label in order; the !! holds because getTabAt is only asked for indices
     * below tabCount.
     */
    private fun ExoPlayerActivity.tabTitles() = tabs.binding.tabLayout.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    @Test
    fun playerShowsTitleTabsAndWatchProgress() {
        val player = start()
        val b = player.tabs.binding
        assertEquals("Fractions", b.titleText.text.toString())
        assertEquals(listOf("Discussion", "Description"), player.tabTitles())
        assertEquals(View.VISIBLE, b.watchProgressLayout.visibility)
        assertEquals("4 of 10 minutes watched", b.watchMinutesText.text.toString())
        // Worked numbers: with 4 of 10 minutes watched the indicator is at 40, a percentage, while
        // the player view's own progress holds 4, the same count as the minutes text.
        assertEquals(40, b.watchProgressIndicator.progress)
        assertEquals(View.GONE, b.needHelpText.visibility)
        assertEquals(4, player.findViewById<android.widget.ProgressBar>(ViewIds.player_view).progress)
        // the tab pages read the item's discussion and description from the server
        val pages = player.tabs.childFragmentManager.fragments.map { (it.view as TextView).text.toString() }
        assertEquals(listOf("Is step 3 right?\nYes, see the next item", "Fractions, step by step"), pages)

        // an item shorter than a minute shows its progress too
        BackendStub.state.getJSONObject("courseItems").put("item3", JSONObject().put("progress", 0.2).put("duration", 0.5).put("watchLimit", 0.4))
        assertEquals(View.VISIBLE, start("ITEM_ID" to "item3").tabs.binding.watchProgressLayout.visibility)
    }

    @Test
    fun watchedToTheEndShowsTheNeedHelpText() {
        val b = start("ITEM_ID" to "item2").tabs.binding
        // For item2 the two views swap: the need-help text is shown and the progress layout
        // hidden.
        assertEquals(View.VISIBLE, b.needHelpText.visibility)
        assertEquals(View.GONE, b.watchProgressLayout.visibility)
        assertTrue(b.needHelpText.text.endsWith("help@school.example"))
    }

    @Test
    fun eachItemShowsItsOwnDiscussion() {
        val discussion = start("ITEM_ID" to "item2").tabs.childFragmentManager.fragments.first { it is DiscussionFeedFragment }
        assertEquals("Where do decimals start?", (discussion.view as TextView).text.toString())
    }

    @Test
    fun discussionOnlyWhereAllowed() {
        // With ALLOW_DISCUSSION false there are no tabs at all while a network is active, but only
        // Description once the active network is cleared, so the tab set depends on connectivity
        // as well as on that extra.
        assertEquals(emptyList<String>(), start("ALLOW_DISCUSSION" to false).tabTitles())
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(listOf("Description"), start("ALLOW_DISCUSSION" to false).tabTitles())
    }

    @Test
    fun optionsSheetShowsTheAvailableOptionsAndEachCallsItsHandler() {
        val player = start()
        // ViewModelProvider scoped to the activity hands back the instance stored for it, so the
        // test sees the values the options sheet writes.
        val model = ViewModelProvider(player)[ExoPlayerViewModel::class.java]
        fun open(): PlayerOptionsSheet {
            player.findViewById<View>(ViewIds.player_options_button).performClick()
            // Idling runs the fragment transaction that adds the sheet; without it
            // findFragmentByTag returns null and the cast fails.
            ShadowLooper.idleMainLooper()
            return player.supportFragmentManager.findFragmentByTag("PlayerOptionsSheet") as PlayerOptionsSheet
        }
        var sheet = open()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), sheet.binding.run { listOf(firstOption, secondOption, thirdOption) }.map { it.visibility })
        sheet.binding.firstOption.performClick()
        // The first option sets the speed to 1.25 at once; only after the looper idles is the
        // sheet gone.
        assertEquals(1.25f, model.playbackSpeed.value)
        ShadowLooper.idleMainLooper()
        assertNull(player.supportFragmentManager.findFragmentByTag("PlayerOptionsSheet"))
        open().binding.secondOption.performClick()
        // The second option resets progress to 0.0, and the next time the sheet opens that option
        // is hidden.
        assertEquals(0.0, model.progress.value!!, 0.0)
        ShadowLooper.idleMainLooper()
        sheet = open()
        assertEquals(View.GONE, sheet.binding.secondOption.visibility)
        sheet.binding.thirdOption.performClick()
        // The third option finishes the player activity.
        assertTrue(player.isFinishing)
    }
}
