/*
 * Runs an optional action in a new main-scope coroutine, then cleans up the view model.
 */
package app.meeting

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ActionWithCleanup(
    private val action: (() -> Unit)?,
    private val viewModel: MeetingViewModel
) : () -> Unit {
    override operator fun invoke() {
        action?.let { act ->
            MainScope().launch {
                act()
            }
        }
        // Runs right away, without waiting for the launched action to finish.
        viewModel.cleanup()
    }
}
