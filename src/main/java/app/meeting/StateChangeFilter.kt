/*
 * Returns true for every meeting state except Idle, and false for Idle.
 */
package app.meeting

import hl.MeetingState

class StateChangeFilter {
    suspend operator fun invoke(state: MeetingState): Boolean {
        return state != MeetingState.Idle
    }
}
