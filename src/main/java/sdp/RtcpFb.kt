/*
 * Immutable JSON-serializable record of a payload number, a type and an optional subtype.
 */
package sdp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Subtype defaults to null, so JSON without that key still decodes.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.RtcpFb")
class RtcpFb(
    @JsonNames("payload")
    val payload: Int,

    @JsonNames("type")
    val type: String,

    @JsonNames("subtype")
    val subtype: String? = null
)
