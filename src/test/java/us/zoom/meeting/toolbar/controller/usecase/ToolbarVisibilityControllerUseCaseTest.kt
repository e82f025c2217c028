/*
 * Drives ToolbarVisibilityControllerUseCase with a fake repository whose answers are plain mutable
 * fields. Each returned flow is collected to a list to see which visibility states an intent
 * produces; an empty list means the change was refused. The tests reassign repo fields between
 * calls, so each assertion depends on the values set above it.
 */
package us.zoom.meeting.toolbar.controller.usecase

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.DelayHideIntent
import us.zoom.proguard.HideIntent
import us.zoom.proguard.ShowIntent
import us.zoom.proguard.ShowWithAutoHideIntent
import us.zoom.proguard.SwitchIntent
import us.zoom.proguard.ToolbarVisibilityRepository
import us.zoom.proguard.ToolbarVisibilityState as S

@RunWith(RobolectricTestRunner::class)
class ToolbarVisibilityControllerUseCaseTest {
    /**
     * Every answer reads a field, so a test changes the rules by assignment. The share,
     * sharing-scene and delay-hide-skipped checks always answer false, and attach does nothing.
     */
    private class Repo : ToolbarVisibilityRepository {
        var shown = false; var showAllowed = true; var hideAllowed = false; var autoHide = true
        var refresh = false; var drive = false
        override suspend fun isShowAllowed() = showAllowed
        override suspend fun isShareShowAllowed() = false
        override suspend fun isHideAllowed() = hideAllowed
        override suspend fun isAutoHideAllowed() = autoHide
        override suspend fun isRefreshAllowed() = refresh
        override suspend fun isDelayHideSkipped() = false
        override suspend fun isInDriveScene() = drive
        override suspend fun isInSharingScene() = false
        override fun isToolbarShown() = shown
        override fun attach(activity: FragmentActivity) {}
    }

    private val repo = Repo()
    private val useCase = ToolbarVisibilityControllerUseCase(repo)
    /**
     * toList returns only once the flow completes, and runBlocking waits for it, so a flow that
     * never ends would hang the test.
     */
    private fun <T> run(flow: kotlinx.coroutines.flow.Flow<T>) = runBlocking { flow.toList() }

    @Test
    fun showsAndHidesByIntentAndRules() {
        // isCurrentlyVisible mirrors repo.shown, which is false here, so showing emits one state
        // that is visible from hidden.
        assertEquals(listOf(S(visible = true, isCurrentlyVisible = false)), run(useCase.showToolbar(ShowIntent.Scroll)))
        repo.showAllowed = false
        // With showing disallowed, Scroll and ShareStart emit nothing while Open still shows, in
        // line with isShowIntent being true for Open and false for Scroll.
        assertEquals(emptyList<S>(), run(useCase.showToolbar(ShowIntent.Scroll)))
        assertEquals(emptyList<S>(), run(useCase.showToolbar(ShowIntent.ShareStart)))
        assertEquals(1, run(useCase.showToolbar(ShowIntent.Open)).size)
        assertTrue(useCase.isShowIntent(ShowIntent.Open))
        assertFalse(useCase.isShowIntent(ShowIntent.Scroll))

        repo.shown = true
        // The toolbar is now shown and hiding is disallowed: Pinned emits nothing, yet Default
        // still hides.
        assertEquals(emptyList<S>(), run(useCase.hideToolbar(HideIntent.Pinned)))
        assertEquals(1, run(useCase.hideToolbar(HideIntent.Default)).size)
        repo.hideAllowed = true
        // Once hiding is allowed, Pinned hides and sets isPinned.
        assertEquals(listOf(S(visible = false, isCurrentlyVisible = true, isPinned = true)), run(useCase.hideToolbar(HideIntent.Pinned)))
        repo.autoHide = false
        // With autoHide false, Temporary emits nothing. A delayed hide still emits one state
        // carrying the intent's 3000 ms, and refresh emits nothing while refresh is false.
        assertEquals(emptyList<S>(), run(useCase.hideToolbar(HideIntent.Temporary)))
        assertEquals(listOf(S(visible = false, isCurrentlyVisible = true, delayMillis = 3000)), run(useCase.delayHideToolbar(DelayHideIntent(3000))))
        assertEquals(emptyList<S>(), run(useCase.refreshToolbar()))
    }

    @Test
    fun autoHidesAndSwitches() {
        // Two states: show, then hide after the intent's 5000 ms. Both report the toolbar as
        // hidden, since repo.shown stays false.
        assertEquals(
            listOf(S(visible = true, isCurrentlyVisible = false), S(visible = false, isCurrentlyVisible = false, delayMillis = 5000)),
            run(useCase.showToolbarWithAutoHide(ShowWithAutoHideIntent(5000)))
        )
        // Switching a hidden toolbar shows it with resetTimer set, then queues a hide after 4000
        // ms. That second state reports the toolbar as visible even though repo.shown is still
        // false.
        assertEquals(
            listOf(S(visible = true, isCurrentlyVisible = false, resetTimer = true), S(visible = false, isCurrentlyVisible = true, delayMillis = 4000)),
            run(useCase.switchToolbarVisibility(SwitchIntent(4000)))
        )
        repo.shown = true
        // Switching a shown toolbar hides it at once, with no delay and no second state.
        assertEquals(listOf(S(visible = false, isCurrentlyVisible = true)), run(useCase.switchToolbarVisibility(SwitchIntent(4000))))
        repo.shown = false; repo.drive = true
        // In the drive scene, switching a hidden toolbar emits a hide rather than a show.
        assertEquals(listOf(S(visible = false, isCurrentlyVisible = false)), run(useCase.switchToolbarVisibility(SwitchIntent(4000))))
    }
}
