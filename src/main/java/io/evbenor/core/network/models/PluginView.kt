/*
 * Serializable pair of strings, a url and a suggested position, both reassignable after
 * construction.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginView(
  var url: String,
  var suggestedPosition: String
)
