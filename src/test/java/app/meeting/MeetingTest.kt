/*
 * Robolectric tests drive the meeting layer's controllers directly: a permission controller taken
 * from a launched activity, two recording controllers fed events through their socket objects, a
 * view model whose state flow is collected while a listener pushes states, and small callback
 * adapters. Coroutines are launched on one shared Unconfined scope, so a launched body runs at
 * once on the calling thread until it first suspends. Posted main-looper work runs only when
 * idle() is called. Checks placed before idle() therefore test what happens synchronously, and
 * checks after it test what was posted.
 */
package app.meeting

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import api.ApiClient
import app.evbenor.roomstate.WebSocketJoinRoomModel
import app.meeting.BaseRecordingController.RecordingState
import com.galridex.reader.activity.DyteLiveClassActivity
import eventtypes.WebSocketEventType.WEB_SOCKET_PEER_JOINED
import eventtypes.WebSocketEventType.WEB_SOCKET_PEER_LEFT
import gj.DyteError
import gj.ErrorCode
import hl.MeetingState
import inbound.WebSocketMeetingPeerFlags
import inbound.WebSocketMeetingPeerLeft
import inbound.WebSocketMeetingPeerUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recording.RecordingStore
import socket.SocketConnection
import socketservice.SocketService
import socketservice.SocketServiceEvents.RecordingSocketEvent
import yj.MeetingSession

@RunWith(RobolectricTestRunner::class)
class MeetingTest {
    /**
     * With Dispatchers.Unconfined, a job that never suspends is already complete when launch
     * returns; the job.isCompleted checks rely on this, and on idle() for jobs that wait on the
     * looper.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Runs every task on the main looper that is due now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun permissionsCallExactlyOneOfGrantedOrDenied() {
        // Only RECORD_AUDIO is granted before the activity is built, so the controller starts with
        // the microphone granted and the camera not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(DyteLiveClassActivity::class.java).setup().get()
        val controller = activity.permissions
        assertTrue(controller.hasPermission(PermissionType.MICROPHONE))
        assertFalse(controller.hasPermission(PermissionType.CAMERA))

        val calls = mutableListOf<String>()
        // Both camera and microphone are asked for, but the microphone is already granted, so the
        // system request that follows is expected to hold CAMERA alone.
        val job = scope.launch { controller.requestPermissions(true, true, { calls += "granted" }, { calls += "denied" }) }
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        // The pending request is answered as the system would answer it, with a denial, through
        // the activity's result callback back into the suspended controller.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // Exactly one callback fires for the request: the denial does not also produce "granted".
        assertEquals(listOf("denied"), calls)
        assertTrue(job.isCompleted)

        // This request asks only for the already granted microphone, so "granted" is expected
        // without the test answering any system request.
        val job2 = scope.launch { controller.requestPermissions(true, false, { calls += "granted" }, { calls += "denied" }) }
        idle()
        assertEquals(listOf("denied", "granted"), calls)
        assertTrue(job2.isCompleted)
    }

    @Test
    fun recordingFollowsRecorderPeersOnTheRoomNodeSocket() = runBlocking {
        val socket = SocketConnection()
        val controller = RoomNodeRecordingController(ApiClient(), false, socket, scope)
        controller.start()
        val recorder = WebSocketMeetingPeerFlags(recorder = true)
        // A joining peer without the recorder flag leaves the state at IDLE.
        socket.receive(WEB_SOCKET_PEER_JOINED, WebSocketMeetingPeerUser("guest"))
        assertEquals(RecordingState.IDLE, controller.recordingState)
        // The join-room snapshot already lists recorder r1, so recording starts from the initial
        // peer list and not only from join events.
        controller.onJoinRoom(WebSocketJoinRoomModel(listOf(WebSocketMeetingPeerUser("r1", recorder))))
        assertEquals(RecordingState.RECORDING, controller.recordingState)
        socket.receive(WEB_SOCKET_PEER_JOINED, WebSocketMeetingPeerUser("r2", recorder))
        // r2 joined before r1 left, so one recorder is still present and the expected state stays
        // RECORDING; flipping state on each join or leave event would fail here.
        socket.receive(WEB_SOCKET_PEER_LEFT, WebSocketMeetingPeerLeft("r1"))
        assertEquals(RecordingState.RECORDING, controller.recordingState)
        // Once the last recorder leaves, the state returns to IDLE.
        socket.receive(WEB_SOCKET_PEER_LEFT, WebSocketMeetingPeerLeft("r2"))
        assertEquals(RecordingState.IDLE, controller.recordingState)
    }

    @Test
    fun recordingBroadcastsReachTheStoreAndCallbacks() {
        val socket = SocketService()
        val controller = SocketRecordingController(ApiClient(), true, socket, scope)
        controller.start()
        val bytes = byteArrayOf(1, 2)
        // The payload of RECORDING_STARTED is expected in the shared RecordingStore singleton;
        // assertEquals on two arrays uses reference equality, so it must be this same array
        // instance.
        socket.receive(RecordingSocketEvent.RECORDING_STARTED.id, null, bytes)
        assertEquals(RecordingState.RECORDING, controller.recordingState)
        assertEquals(bytes, RecordingStore.instance.bytes)
        // A pause with a null payload leaves the stored bytes as they were.
        socket.receive(RecordingSocketEvent.RECORDING_PAUSED.id, null, null)
        assertEquals(RecordingState.PAUSED, controller.recordingState)
        assertEquals(bytes, RecordingStore.instance.bytes)
        // A stop moves the state to IDLE; the stored bytes are not checked after this event.
        socket.receive(RecordingSocketEvent.RECORDING_STOPPED.id, null, byteArrayOf(3))
        assertEquals(RecordingState.IDLE, controller.recordingState)
    }

    @Test
    fun meetingStatesReachTheViewModelFlowWithoutIdle() {
        val viewModel = MeetingViewModel(MeetingSession())
        val seen = mutableListOf<MeetingState>()
        // The flow is collected in the view model's own scope through a fresh StateChangeFilter,
        // and the stream is expected to let Joined through but not Idle.
        viewModel.scope.launch { viewModel.stateFlow.filter { StateChangeFilter()(it) }.toList(seen) }
        val listener = StateListener(viewModel)
        listener.onStateChanged(MeetingState.Idle)
        listener.onStateChanged(MeetingState.Joined)
        idle()
        assertEquals(listOf(MeetingState.Joined), seen)
    }

    @Test
    fun callbackAdaptersHandOnTheirErrorOrValue() {
        val errors = mutableListOf<DyteError>()
        // The invalid-auth-token invoker reports its error synchronously, and a runner built with
        // null must return without calling anything or throwing.
        InvalidAuthTokenCallbackInvoker(errors::add).invoke()
        InitFailedCallbackRunner(null).invoke()
        ErrorForwarder(errors::add).onError(DyteError(ErrorCode.Invalid_Base_Url))
        // Only the synchronous error is recorded at this point, because the error given to
        // ErrorForwarder reaches the list through the main looper.
        assertEquals(listOf(DyteError(ErrorCode.Invalid_Auth_Token)), errors)
        idle()
        assertEquals(DyteError(ErrorCode.Invalid_Base_Url), errors[1])

        var value = 0
        // The invoker calls the supplier and hands its result to the consumer, so 7 ends up in
        // value.
        StateCallbackInvoker<Int>({ value = it }, { 7 }).invoke()
        assertEquals(7, value)

        val viewModel = MeetingViewModel(MeetingSession("config"))
        val session = MeetingSession()
        // The config held by the view model's session, "config", is copied into the other session.
        ConfigApplier(viewModel).applyConfig(session)
        assertEquals("config", session.config())
    }
}
