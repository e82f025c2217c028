/*
 * Re-emits each observed state change into the view model's state flow from a coroutine in its
 * scope.
 */
package app.meeting

import hl.MeetingState
import rk.StateObserver
import kotlinx.coroutines.launch

class StateListener(
    private val viewModel: MeetingViewModel
) : StateObserver {
    override fun onStateChanged(newState: MeetingState) {
        viewModel.apply {
            // Launching is needed because emit is a suspend call and onStateChanged is not.
            scope.launch {
                stateFlow.emit(newState)
            }
        }
    }
}
