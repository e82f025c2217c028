/*
 * Runs a page controller through a single state machine: Unprepared, Prepared, Loaded, Activated,
 * Deactivated, Unloaded, Cleared. Each ensure step first calls the steps it depends on and acts
 * only from matching states. Because of that, the public calls work from any state and never
 * repeat a hook. For example, activate from Unprepared runs onPrepare, onLoad and onActivate in
 * that order. A later deactivate then runs onDeactivate and onUnload, which leaves the controller
 * Unloaded and ready to reload.
 */
package us.zoom.module.interfaces

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import us.zoom.proguard.AppLogger

abstract class ZmAbsComposePageController {
    /**
     * activeScope's jobs are cancelled on deactivation and clearScope's on clear; the scopes stay
     * usable, so a reactivated or re-prepared controller can launch again.
     */
    protected val activeScope = MainScope()
    protected val clearScope = MainScope()

    abstract fun getContext(): Context

    private var state: State = State.Unprepared
    private var clearPending = false

    fun activate() = ensureActivated()

    fun load() = ensureLoaded()

    fun deactivate() = ensureDeactivated()

    /**
     * From Loaded, this unloads and then clears. From Unprepared or Prepared, ensureUnloaded does
     * nothing and the state never becomes Unloaded, so nothing runs.
     */
    fun release() {
        when (state) {
            // For Activated state, ensureCleared() is triggered after deactivation
            State.Activated -> clearPending = true
            // Otherwise clear directly
            else -> ensureCleared()
        }
    }

    protected open fun onPrepare() {
        log("onPrepare")
    }

    protected open fun onLoad() {
        log("onLoad")
    }

    protected open fun onActivate() {
        log("onActivate")
    }

    protected open fun onDeactivate() {
        log("onDeactivate")
    }

    protected open fun onUnload() {
        log("onUnload")
    }

    protected open fun onClear() {
        log("onClear")
    }

    private fun log(method: String) {
        AppLogger.log(TAG, "(${javaClass.simpleName})->$method")
    }

    private fun ensurePrepared() {
        when (state) {
            // Treating Cleared like Unprepared lets a released controller prepare again on its
            // next load or activate.
            State.Unprepared, State.Cleared -> {
                onPrepare()
                state = State.Prepared
            }

            else -> {}
        }
    }

    private fun ensureLoaded() {
        ensurePrepared()
        when (state) {
            State.Prepared -> {
                onLoad()
                state = State.Loaded
            }

            // A deactivated controller ends up Unloaded, so reactivating it reloads it without
            // preparing again.
            State.Unloaded -> {
                onLoad()
                state = State.Loaded
            }

            else -> {}
        }
    }

    private fun ensureActivated() {
        ensurePrepared()
        ensureLoaded()
        // Activated stays as it is, so a second activate makes no hook calls.
        if (state == State.Loaded) {
            onActivate()
            state = State.Activated
        }
    }

    private fun ensureDeactivated() {
        when (state) {
            // A preloaded controller in Loaded still gets onDeactivate, even though onActivate
            // never ran.
            State.Loaded, State.Activated -> {
                onDeactivate()
                activeScope.coroutineContext.cancelChildren()
                state = State.Deactivated
                ensureUnloaded()
                // The flag comes from release while Activated; clearing after unload finishes that
                // deferred release.
                if (clearPending) {
                    ensureCleared()
                    clearPending = false
                }
            }

            else -> {}
        }
    }

    private fun ensureUnloaded() {
        when (state) {
            // Loaded is accepted here so that release can unload a preloaded controller that was
            // never activated.
            State.Loaded, State.Deactivated -> {
                onUnload()
                state = State.Unloaded
            }

            else -> {}
        }
    }

    private fun ensureCleared() {
        ensureUnloaded()
        if (state == State.Unloaded) {
            onClear()
            clearScope.coroutineContext.cancelChildren()
            state = State.Cleared
        }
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

    companion object {
        private const val TAG = "ZmAbsComposePageController"
    }
}
