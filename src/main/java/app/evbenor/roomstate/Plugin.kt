package app.evbenor.roomstate

import kotlinx.serialization.Serializable

/** A plugin enabled in the room. */
@Serializable
data class Plugin(val id: String)
