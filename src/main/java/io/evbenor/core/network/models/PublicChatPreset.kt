/*
 * Serializable chat permission flags with no receive setting; the JSON key can_send is mapped to
 * canSend.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PublicChatPreset(
    @SerialName("can_send")
    val canSend: Boolean,
    val text: Boolean,
    val files: Boolean,
)
