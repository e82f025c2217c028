/*
 * Serializable config mapped to the JSON key access_control, which becomes FULL_ACCESS when absent
 * on decode.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PluginConfig(
    @SerialName("access_control")
    val accessControl: String = "FULL_ACCESS"
)
