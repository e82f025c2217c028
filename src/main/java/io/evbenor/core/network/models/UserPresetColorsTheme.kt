package io.evbenor.core.network.models

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads omitting any key still deserialize.
 * Each JsonElement field is a preset colour as the server sends it (a hex string or an object of shades).
 */
@Serializable
data class UserPresetColorsTheme (

    var primary: JsonElement? = null,

    var secondary: JsonElement? = null,

    var text: String? = null,

    var background: JsonElement? = null,

    var textPrimary: JsonElement? = null,

    var videoBackground: String? = null

)
