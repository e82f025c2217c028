/*
 * Serializable body holding one required action string, with no default value.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class ResumeRecordingModelV2(
    val action: String,
)
