package us.zoom.meeting.toolbar.controller.usecase

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import us.zoom.proguard.DelayHideIntent
import us.zoom.proguard.HideIntent
import us.zoom.proguard.ShowIntent
import us.zoom.proguard.ShowWithAutoHideIntent
import us.zoom.proguard.SwitchIntent
import us.zoom.proguard.ToolbarVisibilityRepository
import us.zoom.proguard.ToolbarVisibilityState
import us.zoom.proguard.ZMLog

/**
 * Each method returns a cold Flow, so the repository checks run when it is collected, not when the
 * method is called. A flow that completes without emitting means the request was skipped.
 */
class ToolbarVisibilityControllerUseCase(
    toolbarVisibilityRepository: ToolbarVisibilityRepository
) {
    companion object {
        private const val TAG = "ToolbarVisibilityControllerUseCase"
    }

    private val repository = toolbarVisibilityRepository

    /**
     * Process intents for showing the toolbar.
     */
    fun showToolbar(intent: ShowIntent): Flow<ToolbarVisibilityState> = flow {
        // Interaction kinds (page change, scroll, touch, gesture, swipe, focus) depend on
        // isShowAllowed, and share start or stop on isShareShowAllowed. Every other show kind is
        // never skipped.
        val isSkip = when (intent) {
            is ShowIntent.PageChange,
            is ShowIntent.Scroll,
            is ShowIntent.Touch,
            is ShowIntent.Gesture,
            is ShowIntent.Swipe,
            is ShowIntent.Focus -> !repository.isShowAllowed()
            is ShowIntent.ShareStart,
            is ShowIntent.ShareStop -> !repository.isShareShowAllowed()
            else -> false
        }
        ZMLog.error(TAG, "[showToolbar] intent:$intent, skip:$isSkip")
        if (isSkip) return@flow

        emit(
            ToolbarVisibilityState(
                visible = true,
                isCurrentlyVisible = isToolbarVisible()
            )
        )
    }

    /**
     * Process intents for hiding the toolbar.
     */
    fun hideToolbar(intent: HideIntent): Flow<ToolbarVisibilityState> = flow {
        // Any intent other than Default is dropped while isHideAllowed returns false. Once past
        // that check, Pinned and Temporary still need isAutoHideAllowed, and the rest always emit.
        val isSkip = if (!repository.isHideAllowed() && intent != HideIntent.Default) {
            true
        } else when (intent) {
            is HideIntent.Pinned -> !repository.isAutoHideAllowed()
            is HideIntent.Temporary -> !repository.isAutoHideAllowed()
            else -> false
        }
        ZMLog.error(TAG, "[hideToolbar] intent:$intent, skip:$isSkip")
        if (isSkip) return@flow

        emit(
            ToolbarVisibilityState(
                visible = false,
                isCurrentlyVisible = isToolbarVisible(),
                isPinned = intent is HideIntent.Pinned
            )
        )
    }

    /**
     * Refresh the toolbar.
     */
    fun refreshToolbar(): Flow<ToolbarVisibilityState> {
        // This log runs when the method is called, even if the flow is never collected, unlike the
        // logs written inside the flow bodies.
        ZMLog.error(TAG, "[refreshToolbar]")
        return flow {
            // When refresh is not allowed the flow completes empty.
            if (repository.isRefreshAllowed()) {
                emit(
                    ToolbarVisibilityState(
                        visible = false,
                        isCurrentlyVisible = isToolbarVisible()
                    )
                )
            }
        }
    }

    /**
     * Delay hiding the toolbar.
     */
    fun delayHideToolbar(intent: DelayHideIntent): Flow<ToolbarVisibilityState> = flow {
        val isSkip = repository.isDelayHideSkipped()
        ZMLog.error(TAG, "[delayHideToolbar] intent:$intent, skip:$isSkip")
        if (isSkip) return@flow

        emit(
            ToolbarVisibilityState(
                visible = false,
                isCurrentlyVisible = isToolbarVisible(),
                delayMillis = intent.delayMillis
            )
        )
    }

    /**
     * Switch the toolbar visibility state (toggle).
     *
     * If the toolbar is currently showing, it will hide; if currently hidden, it will show.
     * When showing the toolbar and auto hide is allowed, a delayed hide follows.
     */
    fun switchToolbarVisibility(intent: SwitchIntent): Flow<ToolbarVisibilityState> = flow {
        // If in drive scene, emit a hidden state and return
        if (repository.isInDriveScene() || repository.isInSharingScene() ||
            repository.isRefreshAllowed()
        ) {
            ZMLog.error(TAG, "[switchToolbarVisibility] in drive scene")
            // In any of these three cases the toggle is not done and a hidden state is emitted,
            // even if the toolbar is already hidden.
            emit(
                ToolbarVisibilityState(
                    visible = false,
                    isCurrentlyVisible = isToolbarVisible()
                )
            )
            // Returning here also means no delayed hide follows.
            return@flow
        }

        // Toggle visibility state
        val currentVisibility = isToolbarVisible()
        // Because resetTimer follows newVisibility, the timer is reset only on a hidden-to-shown
        // switch.
        val newVisibility = !currentVisibility

        emit(
            ToolbarVisibilityState(
                visible = newVisibility,
                isCurrentlyVisible = currentVisibility,
                resetTimer = newVisibility // Reset timer when showing toolbar
            )
        )

        // If showing toolbar, schedule a delayed hide
        if (newVisibility && repository.isAutoHideAllowed()) {
            // Emit a state for delayed hiding
            emit(
                ToolbarVisibilityState(
                    visible = false,
                    isCurrentlyVisible = true,
                    delayMillis = intent.delayMillis
                )
            )
        }
    }

    /**
     * Process intents for showing the toolbar with automatic hiding after a delay.
     */
    fun showToolbarWithAutoHide(intent: ShowWithAutoHideIntent): Flow<ToolbarVisibilityState> {
        ZMLog.error(TAG, "[showToolbarWithAutoHide] intent:$intent")
        return flow {
            // First emit the show state
            emit(
                ToolbarVisibilityState(
                    visible = true,
                    isCurrentlyVisible = isToolbarVisible()
                )
            )

            // Then schedule a delayed hide if auto hide is allowed
            if (repository.isAutoHideAllowed()) {
                // Visibility is read again after the first emit instead of being taken as true, as
                // switchToolbarVisibility does.
                emit(
                    ToolbarVisibilityState(
                        visible = false,
                        isCurrentlyVisible = isToolbarVisible(),
                        delayMillis = intent.delayMillis
                    )
                )
            }
        }
    }

    /**
     * Returns true for the intent kinds listed below.
     */
    fun isShowIntent(intent: ShowIntent): Boolean {
        // The interaction and share kinds that showToolbar gates, such as Scroll or ShareStart,
        // are not listed and return false.
        return intent is ShowIntent.Show ||
            intent is ShowIntent.Dismiss ||
            intent is ShowIntent.Open ||
            intent is ShowIntent.Pause ||
            intent is ShowIntent.Resume ||
            intent is ShowIntent.Start ||
            intent is ShowIntent.Close
    }

    /**
     * Check if the toolbar is currently visible.
     */
    private fun isToolbarVisible(): Boolean {
        return repository.isToolbarShown()
    }

    /**
     * Only the repository keeps the activity. This class holds no reference to it.
     */
    fun attachToActivity(fragmentActivity: FragmentActivity) {
        repository.attach(fragmentActivity)
    }
}
