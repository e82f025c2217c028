/*
 * Keeps the latest state in LiveData, which observers read through the read-only state property.
 * Subclasses can change it only through setState.
 */
package base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** MVI view model: view events E come in through processIntent, view states S go out through state. */
abstract class BaseViewModel<E, S>(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableLiveData<S>()
    val state: LiveData<S> = mutableState

    /**
     * Uses LiveData.setValue, so it must be called on the main thread.
     */
    protected fun setState(state: S) {
        mutableState.value = state
    }

    fun processIntent(viewEvent: E) = handleViewEvent(viewEvent)

    open fun handleViewEvent(viewEvent: E) {}
}
