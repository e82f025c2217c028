/*
 * Serializable plugin permissions, mapping snake_case JSON keys such as can_close onto camelCase
 * properties.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the fields has a default, so each key must be present when decoding.
 */
@Serializable
data class ParticipantPluginPreset(
    @SerialName(value = "can_close")
    val canClose: Boolean,
    @SerialName(value = "can_start")
    val canStart: Boolean,
    val config: Map<String, PluginConfig>,
)
