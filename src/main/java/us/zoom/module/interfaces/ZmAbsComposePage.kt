/*
 * Ties a controller's lifecycle to a page's time in composition. In a normal composition, entering
 * it activates the controller and then calls onAddToScreen, and leaving it calls
 * onRemoveFromScreen and then deactivates the controller. When LocalIsPreloadPage is true, the
 * page only loads its controller. Activity-result and permission callbacks are passed up the
 * parentPage chain. dispose releases child pages before the page's own controller.
 */
package us.zoom.module.interfaces

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch
import us.zoom.proguard.AppLogger
import us.zoom.proguard.ComposePageHost

abstract class ZmAbsComposePage<out T : ZmAbsComposePageController>(
    private val controller: T,
    private val host: ComposePageHost,
    private val creator: ZmAbsComposePage<*>?,
) {
    companion object {
        private const val TAG = "ZmAbsComposePage"

        /**
         * Defaults to false, so a page activates its controller unless a caller provides true
         * around it.
         */
        val LocalIsPreloadPage = compositionLocalOf { false }
    }

    private var state: State = State.Unprepared

    @Composable
    open fun MainPage() {
        if (LocalIsPreloadPage.current) {
            // A preloaded page only loads its controller
            LaunchedEffect(true) {
                // ensureLoaded leaves an already Loaded controller alone, so running this again
                // has no further effect.
                controller.load()
            }
        } else {
            // The constant key runs this once on entry, and onDispose once on exit; the hooks run
            // only while the controller is Activated.
            DisposableEffect(true) {
                controller.activate()
                onAddToScreen()
                onDispose {
                    onRemoveFromScreen()
                    controller.deactivate()
                }
            }
        }
    }

    protected fun runWhenStarted(block: () -> Unit) {
        val activity = host.getAttachedActivity()
        // lifecycleScope is cancelled on destroy, so a block still waiting never runs after that.
        activity.lifecycleScope.launch {
            try {
                // withStarted suspends until STARTED, or runs the block at once if the activity
                // has already reached it.
                activity.withStarted(block)
            } catch (e: LifecycleDestroyedException) {
                // The activity may be destroyed before it is started
            }
        }
    }

    protected var parentPage: ZmAbsComposePage<*>? = null
    protected var childPages: Map<String, ZmAbsComposePage<*>>? = null

    private fun log(method: String) {
        AppLogger.log(TAG, "(${javaClass.simpleName})->$method")
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("onActivityResult, requestCode=$requestCode, resultCode=$resultCode")
        // Each page passes the result to its parent, so every ancestor sees it; a page with a null
        // parent ends the chain.
        parentPage?.onActivityResult(requestCode, resultCode, data)
    }

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        log("onRequestPermissionsResult, requestCode=$requestCode")
        parentPage?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    protected open fun onAddToScreen() {
        log("onAddToScreen")
    }

    protected open fun onRemoveFromScreen() {
        log("onRemoveFromScreen")
    }

    private var pendingDetach = false

    /*
     * When detaching the page, the detaching order should follow the following order:
     * 1. detach child pages
     * 2. dispose self
     */
    fun dispose() {
        // Children release first, so their controllers clear before this one.
        childPages?.forEach { (_, page) -> page.dispose() }
        // If the controller is still Activated, this only marks it; clearing happens when
        // MainPage's onDispose deactivates it.
        controller.release()
    }

    private enum class State {
        Unprepared,
        Prepared,
        Loaded,
        Activated,
        Deactivated,
        Unloaded,
        Cleared,
    }
}
