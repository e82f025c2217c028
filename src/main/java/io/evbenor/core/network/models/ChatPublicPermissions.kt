/*
 * Carries the same flags as ChatPrivatePermissions except can_receive. A missing key leaves its
 * flag null rather than false.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatPublicPermissions(
  @SerialName("can_send") val canSend: Boolean? = null,
  @SerialName("text") val text: Boolean? = null,
  @SerialName("files") val files: Boolean? = null,
)
