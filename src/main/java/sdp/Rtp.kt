/*
 * JSON-serializable record of payload, codec and rate, plus an optional encoding that can change
 * after construction.
 */
package sdp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Encoding defaults to null, so input JSON may omit it.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Rtp")
class Rtp(
    @JsonNames("payload")
    val payload: Int,

    @JsonNames("codec")
    val codec: String,

    @JsonNames("rate")
    val rate: Int,

    @JsonNames("encoding")
    var encoding: Int? = null
)
