/*
 * A listener for room joins; onJoinRoom does nothing by default, so overriding it is optional.
 */
package callbacks

import app.evbenor.roomstate.WebSocketJoinRoomModel

interface RoomNodeRecordingCallbacks {
    fun onJoinRoom(webSocketJoinRoomModel: WebSocketJoinRoomModel) {}
}
