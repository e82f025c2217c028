/*
 * Tests MediaSource: building a stream with audio and camera tracks, refusing when the camera
 * permission is missing, passing camera frames through the registered video middlewares, and the
 * screen-share flow through its activity and service. setUp gives ApplicationContextHolder the
 * application context and grants both permissions before any test touches MediaSource.
 * VideoMiddlewareRegistry.middlewares is a shared list that tearDown empties, so middlewares do
 * not leak between tests. configure is suspending, so it is run with runBlocking.
 */
package io.evbenor.core.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import io.evbenor.core.network.models.VideoConfig
import io.evbenor.webrtc.ApplicationContextHolder
import io.evbenor.webrtc.CameraVideoSource
import org.webrtc.JavaI420Buffer
import org.webrtc.VideoFrame
import kotlinx.coroutines.runBlocking
import meeting.SelfController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.VideoMiddlewareRegistry
import tracks.AudioConfig
import tracks.CameraPermissionException
import tracks.LocalVideoTrack

@RunWith(RobolectricTestRunner::class)
class MediaSourceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApplicationContextHolder.context = app
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = VideoMiddlewareRegistry.middlewares.clear()

    private fun configure() = runBlocking {
        MediaSource.configure {
            audio = AudioConfig()
            video = VideoConfig("hd", 30)
        }
    }

    @Test
    fun configureBuildsAStreamWithAudioAndCameraTracks() {
        val stream = configure()
        assertEquals(1, stream.mediaStream.audioTracks.size)
        assertEquals(1, stream.mediaStream.videoTracks.size)
        // One audio track plus one camera track.
        assertEquals(2, stream.tracks.size)
    }

    /**
     * The denial overrides the grant made in setUp.
     */
    @Test(expected = CameraPermissionException::class)
    fun configureThrowsWhenTheCameraIsDenied() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        configure()
    }

    @Test
    fun cameraFramesGoThroughTheMiddlewares() {
        val seen = mutableListOf<Int>()
        // The middleware records pixel (1,1) of each frame and returns the frame unchanged.
        VideoMiddlewareRegistry.middlewares += { frame -> seen += frame.toBitmap().getPixel(1, 1); frame }
        val video = configure().tracks.filterIsInstance<LocalVideoTrack>().single()
        val sent = mutableListOf<VideoFrame?>()
        video.track.addSink { sent += it }

        // In a 4×2 I420 frame the Y plane holds 8 bytes and U and V hold 2 each, at half width and
        // half height.
        val buffer = JavaI420Buffer.allocate(4, 2)
        buffer.dataY.put(ByteArray(8) { 128.toByte() })
        buffer.dataU.put(ByteArray(2) { 128.toByte() })
        buffer.dataV.put(ByteArray(2) { 128.toByte() })
        // The frame enters with rotation 0 and timestamp 42 ns through the capturer observer, the
        // path a real camera frame takes.
        video.track.source.capturerObserver.onFrameCaptured(VideoFrame(buffer, 0, 42))
        // Middleware processing runs on the capture helper's looper, so that looper is idled
        // before the results are read.
        shadowOf((video.capturer as CameraVideoSource).surfaceTextureHelper!!.handler.looper).idle()

        assertEquals(listOf(Color.rgb(130, 130, 130)), seen)
        assertEquals(4, sent.single()!!.buffer.width)
        // The frame reaches the sink with rotation 180 even though it went in with rotation 0.
        assertEquals(180, sent.single()!!.rotation)
    }

    @Test
    fun screenShareStartsAndStopsThroughItsActivityAndService() {
        val controller = SelfController()
        // Attaching starts ScreenCaptureActivity, whose intent is read next.
        MediaSource.attach(controller)
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ScreenCaptureActivity::class.java, started).create().get()
        val consent = Intent("consent")
        // The activity's own request for capture consent is answered with RESULT_OK.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, consent)
        val serviceIntent = shadowOf(app).nextStartedService
        // The service is driven by hand, with flags 0 and start id 1, using the intent the
        // activity started.
        Robolectric.buildService(ScreenCaptureService::class.java, serviceIntent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.screenShare!!.isSharing)
        // While sharing, the stream holds one video track.
        assertEquals(1, MediaSource.createStream()!!.mediaStream.videoTracks.size)

        // Starting capture on a controller that is sharing ends the share.
        runBlocking { MediaSource.startCapture(controller) }
        assertFalse(controller.screenShare!!.isSharing)
        MediaSource.stop()
        // stop shuts down the screen-capture service.
        assertEquals(ScreenCaptureService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
