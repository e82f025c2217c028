/*
 * Groups the join restrictions and access settings that RoomState embeds under its config key.
 */
package app.evbenor.roomstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Omitted fields decode to an empty restriction list and a RoomStateAccess set entirely to
 * NOT_ALLOWED.
 */
@SerialName("io.evbenor.core.socket.events.payloadmodel.outbound.RoomStateConfig")
@Serializable
data class RoomStateConfig(
        @SerialName("joinRestrictions") val joinRestrictions: List<String> = emptyList(),
        @SerialName("access") val access: RoomStateAccess = RoomStateAccess()
)
