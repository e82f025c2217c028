/*
 * Serializable request body that sends meetingId under the JSON key meeting_id, not the property
 * name.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class StartRecordingModel(
    @SerialName("meeting_id")
    val meetingId: String,
)
