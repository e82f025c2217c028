/*
 * Serializable wrapper that nests a PluginDataResponse under its single data property.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginResponse(
  val data: PluginDataResponse
)
