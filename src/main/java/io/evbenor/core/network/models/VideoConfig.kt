/*
 * Video quality and frame rate, read from quality and frame_rate; neither field has a default, so
 * decoding fails when either key is missing.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoConfig(
    val quality: String,
    @SerialName("frame_rate")
    val frameRate: Int
)
