/*
 * Maps recording broadcasts from the socket service onto the base controller's started, stopped
 * and paused states. start registers one listener per recording event id, and no broadcast reaches
 * this controller before it runs. Each listener first stores any attached bytes in the shared
 * RecordingStore and then reports the state change. Any exception is caught and logged, so a
 * failing broadcast does not propagate back into the socket service.
 */
package app.meeting

import api.ApiClient
import kotlinx.coroutines.CoroutineScope
import logger.Logger
import recording.RecordingStore
import socketservice.SocketRecordingListener
import socketservice.SocketService
import socketservice.SocketServiceEvents.RecordingSocketEvent

class SocketRecordingController(
    apiClient: ApiClient, isLive: Boolean, private val socket: SocketService, scope: CoroutineScope
) : BaseRecordingController(apiClient, isLive, scope) {
    private val recordingStartedListener = object : SocketRecordingListener {
        // The eventId and message arguments are not used; only whether bytes are present changes
        // what happens.
        override fun onMessage(eventId: Int, message: String?, bytes: ByteArray?) {
            try {
                if (bytes != null) {
                    // If saving throws, control jumps to the catch and skips onRecordingStarted,
                    // so the state change is not reported for that broadcast.
                    RecordingStore.instance.save(bytes)
                }
                onRecordingStarted()
            } catch (e: Exception) {
                Logger.error("RecordingController: Error in recording started broadcast $e")
            }
        }
    }

    private val recordingStoppedListener = object : SocketRecordingListener {
        override fun onMessage(eventId: Int, message: String?, bytes: ByteArray?) {
            try {
                if (bytes != null) {
                    RecordingStore.instance.save(bytes)
                }
                // Runs even when no bytes arrive, because a null payload only skips the save.
                onRecordingStopped()
            } catch (e: Exception) {
                Logger.error("RecordingController: Error in recording stopped broadcast $e")
            }
        }
    }

    private val recordingPausedListener = object : SocketRecordingListener {
        override fun onMessage(eventId: Int, message: String?, bytes: ByteArray?) {
            try {
                if (bytes != null) {
                    RecordingStore.instance.save(bytes)
                }
                onRecordingPaused()
            } catch (e: Exception) {
                Logger.error("RecordingController: Error in recording paused broadcast $e")
            }
        }
    }

    override fun start() {
        Logger.info("DyteRecording::using socket-service-recording::")

        // Each event id gets its own listener instance, so started, stopped and paused broadcasts
        // each reach only their matching state method.
        socket.addListener(RecordingSocketEvent.RECORDING_STARTED.id, recordingStartedListener)
        socket.addListener(RecordingSocketEvent.RECORDING_STOPPED.id, recordingStoppedListener)
        socket.addListener(RecordingSocketEvent.RECORDING_PAUSED.id, recordingPausedListener)
    }
}
