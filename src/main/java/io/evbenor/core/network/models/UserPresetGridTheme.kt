/*
 * Serializable grid theme whose parts are all optional and become null when missing from the JSON.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetGridTheme(
  var multi: UserPresetMultiTheme? = null,
  var single: UserPresetSingleTheme? = null,
  @SerialName("defaultView")
  var defaultView: String? = null,
)
