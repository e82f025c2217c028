/*
 * A single-method callback given each new meeting state.
 */
package rk

import hl.MeetingState

fun interface StateObserver {
    fun onStateChanged(newState: MeetingState)
}
