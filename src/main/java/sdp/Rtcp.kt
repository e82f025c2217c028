/*
 * Immutable JSON-serializable record of port, network type, IP version and address; ipVersion is
 * read and written under the key ipVer.
 */
package sdp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames is experimental, so this opt-in is required.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Rtcp")
class Rtcp(
    @JsonNames("port")
    val port: Int,
    @JsonNames("netType")
    val netType: String,
    @SerialName("ipVer")
    @JsonNames("ipVer")
    val ipVersion: Int,
    @JsonNames("address")
    val address: String
)
