/*
 * Serializable wrapper matching a JSON object whose data key holds the token payload.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginAuthResponse(
    val data: PluginAuthDataResponse
)
