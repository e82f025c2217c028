/*
 * Carries a crypto entry's id, suite, config and optional session config as serializable JSON
 * data, read only through getters.
 */
package sdp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Crypto")
class Crypto(@JsonNames("id") private val id: Int, @JsonNames("suite") private val suite: String, @JsonNames("config") private val config: String, @JsonNames("sessionConfig") private var sessionConfig: String? = null) {
    fun getConfig(): String {
        return config
    }

    fun getId(): Int {
        return id
    }

    /**
     * Null when the decoded JSON lacks the sessionConfig key, since that parameter defaults to
     * null.
     */
    fun getSessionConfig(): String? {
        return sessionConfig
    }

    fun getSuite(): String {
        return suite
    }
}
