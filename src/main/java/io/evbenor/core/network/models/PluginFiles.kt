/*
 * Serializable pair of string arrays; only exclude accepts a null value.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginFiles(
    val include: Array<String>,
    val exclude: Array<String>?
)
