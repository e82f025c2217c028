/*
 * Serializable pair of locations: putLocation for uploading and getLocation for retrieving.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PresignedUrlData(
  val putLocation: String,
  val getLocation: String
  )
