/*
 * Immutable JSON-serializable pair of required integers, payload and value.
 */
package sdp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Its serial name is the qualified string below, not the bare class name.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.RtcpFbTrrInt")
class RtcpFbTrrInt(
    @JsonNames("payload")
    val payload: Int,

    @JsonNames("value")
    val value: Int
)
