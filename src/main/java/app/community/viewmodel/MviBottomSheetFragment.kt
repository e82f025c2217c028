/*
 * Base bottom sheet that subscribes to its view model's LiveData view state and passes each
 * emitted state to the subclass's renderViewState. The subscription is bound to the view
 * lifecycle, so states are delivered only while the sheet's view is started and the observer is
 * dropped when that view is destroyed.
 */
package app.community.viewmodel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class MviBottomSheetFragment<STATE, EVENT, ViewModel : MviViewModel> : BottomSheetDialogFragment() {

    private val TAG = "MviFragment"
    abstract val viewModel: ViewModel

    abstract fun renderViewState(viewState: Any?)


    private val viewStateObserver = Observer<Any?> { viewState -> dispatchViewState(viewState) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // LiveData replays its latest value to a new active observer, so a state set before this
        // view existed is still rendered once it starts.
        viewModel.getLiveViewState().observe(viewLifecycleOwner, viewStateObserver)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun dispatchViewState(viewState: Any?) {
        Log.d(TAG, "observed viewState : $viewState")
        renderViewState(viewState)
    }
}
