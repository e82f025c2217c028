// Stand-in for the meeting SDK's socket-service connection: delivers the broadcasts a test or the run gives it.
package socketservice

interface SocketRecordingListener {
    fun onMessage(eventId: Int, message: String?, bytes: ByteArray?)
}

object SocketServiceEvents {
    enum class RecordingSocketEvent(val id: Int) { RECORDING_STARTED(1), RECORDING_STOPPED(2), RECORDING_PAUSED(3) }
}

class SocketService {
    private val listeners = mutableMapOf<Int, MutableList<SocketRecordingListener>>()

    fun addListener(eventId: Int, listener: SocketRecordingListener) {
        listeners.getOrPut(eventId) { mutableListOf() }.add(listener)
    }

    fun receive(eventId: Int, message: String?, bytes: ByteArray?) {
        listeners[eventId]?.forEach { it.onMessage(eventId, message, bytes) }
    }
}
