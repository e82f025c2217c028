/*
 * Deserializes a preset's control bar settings; missing keys leave fields null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key "is_enabled" fills isEnabled.
 */
@Serializable
data class UserPresetControlBarTheme (

    @SerialName("is_enabled")
    var isEnabled: Boolean? = null,

    var elements: UserPresetControlBarThemeElements? = null

)
