/*
 * Serializable GraphQL request body: the query text plus its typed variables object.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class GraphQlRequest(
    val query: String,
    val variables: GraphQlRequestVariables,
)
