/*
 * Serializable wrapper that nests PresignedUrlData under its single data property.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PresignedUrlResponse(
  val data: PresignedUrlData
  )
