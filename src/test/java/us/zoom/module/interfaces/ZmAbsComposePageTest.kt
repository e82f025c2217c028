/*
 * Moves a ZmAbsComposePage into and out of composition through a state flag and logs its
 * controller's lifecycle callbacks in events. The tests check the order of those callbacks and
 * whether coroutines started in activeScope and clearScope are still running. Each show(on) flips
 * the flag and idles the main looper, so composition and lifecycle settle before anything is
 * asserted.
 */
package us.zoom.module.interfaces

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.ComposeRoots
import us.zoom.proguard.ComposePageHost

@RunWith(RobolectricTestRunner::class)
class ZmAbsComposePageTest {
    private val events = mutableListOf<String>()
    private val ui = ComposeRoots()

    private inner class Controller : ZmAbsComposePageController() {
        val activeJobs = mutableListOf<Job>()
        val clearJobs = mutableListOf<Job>()
        override fun getContext(): Context = ui.activity
        override fun onLoad() { events += "load" }
        override fun onActivate() {
            events += "activate"
            // Both jobs wait forever, so each ends only when its scope is cancelled; isActive then
            // tells which scopes were cancelled.
            activeJobs += activeScope.launch { awaitCancellation() }
            clearJobs += clearScope.launch { awaitCancellation() }
        }
        override fun onDeactivate() { events += "deactivate" }
        override fun onClear() { events += "clear" }
    }

    private inner class Page(controller: Controller) : ZmAbsComposePage<Controller>(
        controller, object : ComposePageHost { override fun getAttachedActivity() = ui.activity }, null
    ) {
        override fun onAddToScreen() = runWhenStarted { events += "started" }
    }

    private fun List<Job>.states() = map { it.isActive }

    @Test
    fun pageActivatesDeactivatesAndReactivatesWithLiveScopes() {
        val shown = mutableStateOf(false)
        val controller = Controller()
        val page = Page(controller)
        ui.show { if (shown.value) page.MainPage() }
        fun show(on: Boolean) { shown.value = on; ui.idle() }

        // Removal logs only deactivate, which cancels the first active job but leaves its clear
        // job running. Showing again repeats load and activate and adds a second pair of jobs.
        show(true); show(false); show(true)
        assertEquals(listOf("load", "activate", "started", "deactivate", "load", "activate", "started"), events)
        assertEquals(listOf(false, true), controller.activeJobs.states())
        assertEquals(listOf(true, true), controller.clearJobs.states())

        // Released while shown: cleared once removed; shown again, it is prepared anew with live scopes.
        page.dispose(); show(false)
        // drop(7) skips the seven events of the three showings above, so only what dispose and
        // removal logged is compared.
        assertEquals(listOf("deactivate", "clear"), events.drop(7))
        assertEquals(listOf(false, false), controller.clearJobs.states())
        show(true)
        // The third entry in each list comes from the new activation; the earlier jobs stay
        // cancelled.
        assertEquals(listOf(false, false, true), controller.activeJobs.states())
        assertEquals(listOf(false, false, true), controller.clearJobs.states())
    }

    @Test
    fun preloadedPageOnlyLoads() {
        val page = Page(Controller())
        // With LocalIsPreloadPage true, only onLoad runs: no activate and no started.
        ui.show { CompositionLocalProvider(ZmAbsComposePage.LocalIsPreloadPage provides true) { page.MainPage() } }
        assertEquals(listOf("load"), events)
    }
}
