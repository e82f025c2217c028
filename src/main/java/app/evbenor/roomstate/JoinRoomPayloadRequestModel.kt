/*
 * Gathers the data for a room join request: device info, display name, RTP capabilities and two
 * boolean flags.
 */
package app.evbenor.roomstate

import device.DeviceInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty constructor gives nulls and false flags; only isLegacy
 * cannot be reassigned.
 */
@Serializable
@SerialName("io.evbenor.core.socket.events.payloadmodel.outbound.JoinRoomPayloadRequestModel")
data class JoinRoomPayloadRequestModel(
    var device: DeviceInfo? = null,
    var displayName: String? = null,
    var rtpCapabilities: RtpCapabilities? = null,
    val isLegacy: Boolean = false,
    var audioMuted: Boolean = false,
)
