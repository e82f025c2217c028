/*
 * Carries ICE parameters as one serializable value whose three fields are all optional and default
 * to null.
 */
package app.evbenor.roomstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.evbenor.core.socket.events.payloadmodel.outbound.IceParameters")
data class IceParameters(
    val iceLite: Boolean? = null,
    val password: String? = null,
    val usernameFragment: String? = null
)
