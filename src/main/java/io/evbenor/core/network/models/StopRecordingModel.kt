/*
 * Serializable body with one required recordingAction string; decoding fails when that field is
 * missing.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class StopRecordingModel(val recordingAction: String)
