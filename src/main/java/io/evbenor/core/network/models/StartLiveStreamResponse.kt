/*
 * Serializable response whose data field decodes to null when the key is absent or null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StartLiveStreamResponse(
    val data: LiveStreamData? = null
)
