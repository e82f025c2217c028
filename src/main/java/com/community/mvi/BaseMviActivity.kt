/*
 * Base activity for MVI screens. In onCreate it subscribes to the view model's live view state,
 * tied to this activity's lifecycle. Each emitted state is logged and handed to the subclass's
 * renderViewState.
 */
package com.community.mvi

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.community.viewmodel.MviViewModel
import app.community.viewmodel.logTag

abstract class BaseMviActivity<STATE : Any, EVENT : Any, ViewModel : MviViewModel> : AppCompatActivity() {
    private val observer = Observer<Any?> {
        dispatchViewState(this, it)
    }

    private fun dispatchViewState(activity: BaseMviActivity<*, *, *>, viewState: Any?) {
        Log.d(logTag(activity), "observed viewState : $viewState")
        renderViewState(viewState)
    }

    abstract fun renderViewState(viewState: Any?)

    abstract fun getViewModel(): MviViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the activity as owner, LiveData stops delivering after destroy and redelivers the
        // latest state on restart.
        getViewModel().getLiveViewState().observe(this@BaseMviActivity, observer)
    }

}
