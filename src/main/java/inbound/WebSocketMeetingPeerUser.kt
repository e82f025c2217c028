/*
 * Peer payloads in which a missing flags value decodes with recorder false, so only the id is
 * required.
 */
package inbound

import kotlinx.serialization.Serializable

/** A peer in the room as the room-node socket sends it. */
@Serializable
data class WebSocketMeetingPeerUser(val id: String, val flags: WebSocketMeetingPeerFlags = WebSocketMeetingPeerFlags())

@Serializable
data class WebSocketMeetingPeerFlags(val recorder: Boolean = false)
