/*
 * Serializable header theme whose two fields default to null, so an empty JSON object still
 * decodes.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetHeaderTheme(
  @SerialName("is_enabled")
  var isEnabled: Boolean? = null,
  var elements: UserPresetHeaderThemeElements? = null,
)
