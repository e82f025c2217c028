/*
 * Decodes optional session fields; defaults make absent keys null, or false for useHive.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * roomNodeLink accepts snake_case or camelCase keys.
 */
@Serializable
internal data class MeetingSessionData(
    val title: String? = null,
    @JsonNames("room_node_link", "roomNodeLink")
    val roomNodeLink: String? = null,
    @SerialName("use_hive_media") val useHive: Boolean? = false,
)
