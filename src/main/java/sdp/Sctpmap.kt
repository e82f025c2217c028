/*
 * JSON-serializable record of an app string, sctpmapNumber and maxMessageSize; the two private
 * fields are still encoded and decoded.
 */
package sdp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding accepts maxMesasgeSize as another key for maxMessageSize, alongside maxMessageSize
 * itself.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Sctpmap")
class Sctpmap(
    @JsonNames("app")
    private val app: String,
    @SerialName("sctpmapNumber")
    val sctpmapNumber: Int,
    @JsonNames("maxMesasgeSize")
    private val maxMessageSize: Int
)
