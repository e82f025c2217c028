/*
 * Decodes border radius strings into enum constants; by default, an unlisted string makes decoding
 * throw.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BorderRadiusType {
  @SerialName("rounded")
  ROUNDED,
  @SerialName("sharp")
  SHARP,
  /**
   * The wire name uses a hyphen where the constant uses an underscore.
   */
  @SerialName("extra-rounded")
  EXTRA_ROUNDED,
  @SerialName("circular")
  CIRCULAR,
}
