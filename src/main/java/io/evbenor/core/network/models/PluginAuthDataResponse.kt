/*
 * Serializable holder for the token string nested under an auth response's data field.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginAuthDataResponse(
    val token: String
)
