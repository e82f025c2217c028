package app.evbenor.roomstate

import inbound.WebSocketMeetingPeerUser
import kotlinx.serialization.Serializable

/** The room-node socket's answer to joining: the peers already in the room. */
@Serializable
data class WebSocketJoinRoomModel(val peers: List<WebSocketMeetingPeerUser> = emptyList())
