/*
 * Models one extension entry whose five fields are all nullable with null defaults, so an empty
 * JSON object decodes to an Ext whose every getter returns null.
 */
package sdp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Ext")
class Ext(@JsonNames("value") private val value: Int? = null, @JsonNames("direction") private val direction: String? = null, @JsonNames("uri") private val uri: String? = null, @JsonNames("config") private val config: String? = null, @JsonNames("encrypt-uri") private val encryptUri: String? = null) {
    fun getConfig(): String? {
        return config
    }

    fun getDirection(): String? {
        return direction
    }

    /**
     * Decoding accepts the key "encrypt-uri" as well as the property name encryptUri.
     */
    fun getEncryptUri(): String? {
        return encryptUri
    }

    fun getUri(): String? {
        return uri
    }

    fun getValue(): Int? {
        return value
    }
}
