package events

/** An event from the room-node socket with its decoded payload. */
class WebSocketEvent(val payload: Any?)
