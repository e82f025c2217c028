/*
 * Describes a room snapshot as a kotlinx-serializable payload that nests RoomStateConfig along
 * with peer and plugin lists. Every property has a default, so keys missing from the input decode
 * to those defaults, and currentPeerId stays null when absent.
 */
package app.evbenor.roomstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import inbound.WebSocketMeetingPeerUser

/**
 * The class serial name is the type discriminator written when this class is serialized
 * polymorphically. Each property's wire key matches its Kotlin name.
 */
@SerialName("io.evbenor.core.socket.events.payloadmodel.outbound.RoomState")
@Serializable
data class RoomState(
        @SerialName("displayTitle") val displayTitle: String = "",
        @SerialName("peers") val peers: List<WebSocketMeetingPeerUser> = emptyList(),
        @SerialName("lockedMode") val lockedMode: Boolean = false,
        @SerialName("roomUUID") val roomUUID: String = "",
        @SerialName("config") val config: RoomStateConfig = RoomStateConfig(),
        @SerialName("plugins") val plugins: List<Plugin> = emptyList(),
        @SerialName("roomName") val roomName: String = "",
        @SerialName("currentPeerId") val currentPeerId: String? = null
)
