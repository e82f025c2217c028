/*
 * Base for screens driven by a view model: a subclass supplies viewModel and renderViewState and
 * calls initActivity once, which loads settings and observes state against this activity's
 * lifecycle.
 */
package com.galridex.reader.mvi

import androidx.appcompat.app.AppCompatActivity
import base.BaseViewModel
import com.galridex.reader.utility.SessionUtility
import i9.AppRuntime

/** An MVI screen: renders each state its view model publishes. */
abstract class BaseMviActivity<S, E, VM : BaseViewModel<E, S>> : AppCompatActivity() {
    abstract val viewModel: VM
    /**
     * Lazy, so the lookup waits until first use, after the activity has its context.
     */
    val sessionUtility: SessionUtility by lazy { SessionUtility.getInstance(this) }
    val appRuntime: AppRuntime get() = AppRuntime.getInstance()

    abstract fun renderViewState(viewState: S)

    /** Loads the org and app settings from the server, then renders the view model's states. */
    fun initActivity() {
        sessionUtility.loadSettings()
        viewModel.state.observe(this) { renderViewState(it) }
    }
}
