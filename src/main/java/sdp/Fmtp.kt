/*
 * Holds format parameters for an integer payload; config is the one field that setConfig can
 * replace after decoding.
 */
package sdp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Fmtp")
class Fmtp(@JsonNames("paylaod") private val payload: Int, @JsonNames("config") private var config: String) {
    fun getConfig(): String {
        return config
    }

    /**
     * Decoding fills this from either the key "payload" or "paylaod".
     */
    fun getPayload(): Int {
        return payload
    }

    fun setConfig(config: String) {
        this.config = config
    }
}
