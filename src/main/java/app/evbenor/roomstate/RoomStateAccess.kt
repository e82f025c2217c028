/*
 * Holds four permission values as plain strings, nested inside RoomStateConfig and decoded
 * independently of each other.
 */
package app.evbenor.roomstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to NOT_ALLOWED, so a missing key yields the denied value rather than a
 * decoding error.
 */
@SerialName("io.evbenor.core.socket.events.payloadmodel.outbound.RoomStateAccess")
@Serializable
data class RoomStateAccess(
        @SerialName("mic") val mic: String = "NOT_ALLOWED",
        @SerialName("webcam") val webcam: String = "NOT_ALLOWED",
        @SerialName("screenShare") val screenShare: String = "NOT_ALLOWED",
        @SerialName("plugins") val plugins: String = "NOT_ALLOWED"
)
