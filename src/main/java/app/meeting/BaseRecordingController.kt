/*
 * Each callback overwrites the state outright, whatever it was, so events may arrive in any order
 * or repeat. Outside code can read the state, but only these callbacks set it.
 */
package app.meeting

import api.ApiClient
import kotlinx.coroutines.CoroutineScope

/** Keeps the meeting's recording state as the recording events arrive. */
abstract class BaseRecordingController(
    protected val apiClient: ApiClient, val isLive: Boolean, val scope: CoroutineScope
) {
    enum class RecordingState { IDLE, RECORDING, PAUSED }

    var recordingState = RecordingState.IDLE
        private set

    /**
     * A no-op unless a subclass overrides it.
     */
    open fun start() {}

    fun onRecordingStarted() {
        recordingState = RecordingState.RECORDING
    }

    fun onRecordingStopped() {
        recordingState = RecordingState.IDLE
    }

    fun onRecordingPaused() {
        recordingState = RecordingState.PAUSED
    }
}
