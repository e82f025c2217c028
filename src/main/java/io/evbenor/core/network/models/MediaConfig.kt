/*
 * Pairs two VideoConfig values, one under video and one under screenshare.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MediaConfig(
    val video: VideoConfig,
    val screenshare: VideoConfig
)
