/*
 * Serializable poll permissions with separate flags for creating, voting and viewing, read from
 * snake_case keys.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, decoding fails if any of the three flags is missing.
 */
@Serializable
data class ParticipantPollPreset(
    @SerialName(value = "can_create")
    val canCreate: Boolean,
    @SerialName(value = "can_vote")
    val canVote: Boolean,
    @SerialName(value = "can_view")
    val canView: Boolean,
)
