/*
 * Nests StopLiveStreamData under the data field; if that field is absent it decodes to null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class StopLiveStreamResponse(val data: StopLiveStreamData? = null)
