/*
 * Serializable holder for one optional message string, which decodes to null when the field is
 * absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class StopLiveStreamData(val message: String? = null)
