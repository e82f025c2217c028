/*
 * Binds a meeting session to the ViewModel's lifetime and exposes the ViewModel's coroutine scope
 * and a shared stream of meeting states.
 */
package app.meeting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hl.MeetingState
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import yj.MeetingSession

/** Holds the meeting session and the meeting's states for the screen. */
class MeetingViewModel(val session: MeetingSession) : ViewModel() {
    val scope get() = viewModelScope
    val stateFlow = MutableSharedFlow<MeetingState>()

    /** Drops the work still pending for this meeting. */
    fun cleanup() {
        // Cancels only the scope's child jobs; the scope stays active, so work can be launched in
        // it again afterwards.
        scope.coroutineContext.cancelChildren()
    }
}
