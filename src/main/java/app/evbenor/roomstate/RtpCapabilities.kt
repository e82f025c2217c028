package app.evbenor.roomstate

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The media capabilities a peer sends when joining: codec and header-extension entries as given. */
@Serializable
data class RtpCapabilities(val codecs: List<JsonObject> = emptyList(), val headerExtensions: List<JsonObject> = emptyList())
