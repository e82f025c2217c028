/*
 * The peer-left payload, which carries only the leaving peer's id.
 */
package inbound

import kotlinx.serialization.Serializable

@Serializable
data class WebSocketMeetingPeerLeft(val id: String)
