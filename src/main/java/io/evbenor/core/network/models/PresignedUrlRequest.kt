/*
 * Serializable request carrying a room name and a filename that may be null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PresignedUrlRequest(
  val roomName: String,
  val filename: String?
  )
