/*
 * Serializable envelope whose required data field decodes straight into a RecordingData.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class RecordingResponseWrapperV2(
    val data: RecordingData
)
