/*
 * Serializable holder for a single recording id, read from the JSON key id.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class RecordingData(
    val id: String
)
