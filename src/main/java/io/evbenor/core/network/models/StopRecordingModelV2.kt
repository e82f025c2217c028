/*
 * Same single required string as StopRecordingModel, but it is held in a property named action.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class StopRecordingModelV2(val action: String)
