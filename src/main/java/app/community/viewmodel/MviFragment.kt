/*
 * Base fragment that observes its view model's LiveData view state and hands every emitted state
 * to the subclass's renderViewState. Binding the observer to the view lifecycle limits delivery to
 * when the view is started and removes it when the view is destroyed.
 */
package app.community.viewmodel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

abstract class MviFragment<STATE, EVENT, ViewModel : MviViewModel> : Fragment() {

    private val TAG = "MviFragment"
    abstract val viewModel: ViewModel

    abstract fun renderViewState(viewState: Any?)


    private val viewStateObserver = Observer<Any?> { viewState -> dispatchViewState(viewState) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new active observer receives the latest stored value, so a state set earlier is
        // rendered when this view starts.
        viewModel.getLiveViewState().observe(viewLifecycleOwner, viewStateObserver)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun dispatchViewState(viewState: Any?) {
        Log.d(TAG, "observed viewState : $viewState")
        renderViewState(viewState)
    }


}
