/*
 * Base view model that keeps the current view state in LiveData for the MVI fragments to render.
 * Subclasses override processViewEvent to handle events and call setViewState to publish results;
 * the base versions only log.
 */
package app.community.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class MviViewModel(application: Application) : AndroidViewModel(application) {

    private val liveViewState = MutableLiveData<Any?>()
    private var viewState: Any? = null

    open fun processViewEvent(viewEvent: Any?) {
        Log.d(logTag(this@MviViewModel), "processing viewEvent: $viewEvent")
    }

    protected fun setViewState(viewState: Any?) {
        Log.d(logTag(this@MviViewModel), "setting viewState : $viewState")
        this@MviViewModel.viewState = viewState
        // LiveData.setValue must be called on the main thread, and active observers receive the
        // new state at once.
        liveViewState.value = viewState
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(logTag(this@MviViewModel), "onCleared")
    }

    /**
     * Returned as read-only LiveData, so only subclasses can change state through setViewState.
     */
    fun getLiveViewState(): LiveData<Any?> {
        return liveViewState
    }
}
