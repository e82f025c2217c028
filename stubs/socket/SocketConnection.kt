// Stand-in for the meeting SDK's room-node websocket: delivers the events a test or the run gives it.
package socket

import events.WebSocketEvent
import eventtypes.WebSocketEventType

interface SocketEventListener {
    suspend fun onEvent(event: WebSocketEvent)
}

class SocketConnection {
    private val listeners = mutableMapOf<WebSocketEventType, MutableList<SocketEventListener>>()

    fun addListener(type: WebSocketEventType, listener: SocketEventListener) {
        listeners.getOrPut(type) { mutableListOf() }.add(listener)
    }

    suspend fun receive(type: WebSocketEventType, payload: Any?) {
        listeners[type]?.forEach { it.onEvent(WebSocketEvent(payload)) }
    }
}
