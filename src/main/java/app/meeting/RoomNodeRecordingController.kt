/*
 * Derives recording state from who is in the room: a peer whose flags mark it as a recorder counts
 * as a running recording. Peer-joined events and the peer list received on room join feed one set
 * of recorder ids. Adding the first id reports the recording as started, and removing the last id
 * reports it as stopped. Join and leave events are only seen after start has registered the socket
 * listeners.
 */
package app.meeting

import api.ApiClient
import callbacks.RoomNodeRecordingCallbacks
import events.WebSocketEvent
import eventtypes.WebSocketEventType
import inbound.WebSocketMeetingPeerLeft
import inbound.WebSocketMeetingPeerUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logger.Logger
import app.evbenor.roomstate.WebSocketJoinRoomModel
import socket.SocketConnection
import socket.SocketEventListener

class RoomNodeRecordingController(
    apiClient: ApiClient, isLive: Boolean, private val socket: SocketConnection, scope: CoroutineScope
) : BaseRecordingController(apiClient, isLive, scope), RoomNodeRecordingCallbacks {
    /**
     * Ids of recorder peers now in the room; non-recorder peers are never added, so their leave
     * events change nothing.
     */
    private val joinedPeerIds = mutableSetOf<String>()
    override fun start() {
        Logger.info("DyteRecording::using room-node recording::")

        socket.addListener(
            WebSocketEventType.WEB_SOCKET_PEER_JOINED,
            object : SocketEventListener {
                override suspend fun onEvent(event: WebSocketEvent) {
                    // Each event is handled in a new coroutine on the shared scope, not inside the
                    // listener's own suspend call.
                    scope.launch {
                        addPeer(event.payload as WebSocketMeetingPeerUser)
                    }
                }
            })

        socket.addListener(
            WebSocketEventType.WEB_SOCKET_PEER_LEFT,
            object : SocketEventListener {
                override suspend fun onEvent(event: WebSocketEvent) {
                    scope.launch {
                        val eventPayload = event.payload
                        if (eventPayload is WebSocketMeetingPeerLeft) {
                            // Only ids that addPeer added are removed, so a leave for an unknown
                            // or non-recorder peer is ignored.
                            if (joinedPeerIds.contains(eventPayload.id)) {
                                joinedPeerIds.remove(eventPayload.id)

                                // Example: recorders A and B join, A leaves and the size drops to
                                // 1, then B leaves and the size reaches 0, so the stop is reported
                                // only once.
                                if (joinedPeerIds.size == 0) {
                                    onRecordingStopped()
                                }
                            }
                        }
                    }
                }
            })
    }

    // Recording counts as started once the first recorder peer is present
    private fun addPeer(peer: WebSocketMeetingPeerUser) {
        if (peer.flags.recorder) {
            // A repeated join for the same id returns early, so the start is not reported twice.
            if (joinedPeerIds.contains(peer.id)) {
                return
            } else {
                joinedPeerIds.add(peer.id)
                // Only the step from zero to one recorder reports a start; a second recorder
                // joining leaves the state as it is.
                if (joinedPeerIds.size == 1) {
                    onRecordingStarted()
                }
            }
        }
    }

    override fun onJoinRoom(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
        // Runs the RoomNodeRecordingCallbacks default first, then seeds the set from peers already
        // in the room, so a recorder that was present before this client joined still reports a
        // start.
        super<RoomNodeRecordingCallbacks>.onJoinRoom(webSocketJoinRoomModel)

        scope.launch {
            for (peer in webSocketJoinRoomModel.peers) {
                addPeer(peer)
            }
        }
    }
}
