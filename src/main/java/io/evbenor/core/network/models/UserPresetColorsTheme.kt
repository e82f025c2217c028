package io.evbenor.core.network.models

import `as`.i_2
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads omitting any key still deserialize.
 */
@Serializable
data class UserPresetColorsTheme (

    var primary: i_2? = null,

    var secondary: i_2? = null,

    var text: String? = null,

    var background: i_2? = null,

    var textPrimary: i_2? = null,

    var videoBackground: String? = null

)
