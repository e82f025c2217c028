/*
 * Serializable grouping of one MediaPreset each for video, audio and screenshare.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantMediaPreset(
    val video: MediaPreset,
    val audio: MediaPreset,

    val screenshare: MediaPreset
)
