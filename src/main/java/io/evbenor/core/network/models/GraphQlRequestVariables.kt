/*
 * GraphQL query variables; only ipInformation may be omitted, and it then defaults to null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class GraphQlRequestVariables(
    val roomName: String,
    val password: String,
    val ipInformation: String? = null,
)
