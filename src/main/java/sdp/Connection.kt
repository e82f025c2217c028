/*
 * Holds a connection's version number and IP string for kotlinx.serialization JSON; decoding fails
 * if either key is absent.
 */
package sdp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Connection")
class Connection(@JsonNames("version") private val version: Int, @JsonNames("ip") private val ip: String) {
    fun getIp(): String {
        return ip
    }

    fun getVersion(): Int {
        return version
    }
}
