/*
 * Nests a RecordingData object under the JSON key recording when serialized or parsed.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class RecordingDataWrapper(
    val recording: RecordingData
)
