/*
 * Pairs a fingerprint type string with its hash string; both are required JSON keys and are
 * exposed read-only through getters.
 */
package sdp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Fingerprint")
class Fingerprint(@JsonNames("type") private val type: String, @JsonNames("hash") private val hash: String) {
    fun getHash(): String {
        return hash
    }

    fun getType(): String {
        return type
    }
}
