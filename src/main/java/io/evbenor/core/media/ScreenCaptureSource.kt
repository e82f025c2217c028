/*
 * Builds local media streams for screen sharing and for camera and microphone capture. attach
 * launches ScreenCaptureActivity, and the Intent that comes back is stored and then starts the
 * controller's screen share on the main thread. createStream turns that stored Intent into a
 * stream with one screen video track, so it only yields a stream after attach has delivered one.
 * configure builds audio and video tracks from a MediaConfigBuilder, and camera frames go through
 * MiddlewareVideoProcessor, which passes each frame through every registered video middleware.
 */
package io.evbenor.core.media

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import android.opengl.GLUtils
import androidx.core.content.ContextCompat
import frames.FrameBitmapConverter
import io.evbenor.webrtc.ApplicationContextHolder
import io.evbenor.webrtc.CameraVideoSource
import io.evbenor.webrtc.PeerConnectionFactoryHolder
import org.webrtc.MediaConstraints
import org.webrtc.SurfaceTextureHelper
import org.webrtc.TextureBufferImpl
import org.webrtc.VideoFrame
import org.webrtc.VideoProcessor
import org.webrtc.VideoSink
import org.webrtc.YuvConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import meeting.SelfController
import platform.ScreenVideoCapturer
import platform.VideoMiddlewareRegistry
import tracks.AudioConstraints
import tracks.CameraPermissionException
import tracks.LocalAudioTrack
import tracks.LocalStream
import tracks.LocalVideoTrack
import tracks.MediaConfigBuilder
import tracks.MicrophonePermissionException
import java.util.UUID

/** Provides a source that allows you to start capturing the screen or send a static stream. */
internal object ScreenCaptureSource : MediaSource {
    /**
     * Written only by the attach callback when a non-null Intent arrives; stop leaves it
     * unchanged, so a later createStream reuses it.
     */
    private var screenCaptureIntent: Intent? = null

    @Throws(CameraPermissionException::class)
    private fun checkCameraPermission() {
        // Throws only when the result is exactly PERMISSION_DENIED, before any WebRTC source is
        // created for the track.
        if (ContextCompat.checkSelfPermission(
                ApplicationContextHolder.context,
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_DENIED
        ) {
            throw CameraPermissionException()
        }
    }

    @Throws(MicrophonePermissionException::class)
    private fun checkMicPermission() {
        // Same check as for the camera, applied to RECORD_AUDIO before the audio source is built.
        if (ContextCompat.checkSelfPermission(
                ApplicationContextHolder.context,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_DENIED
        ) {
            throw MicrophonePermissionException()
        }
    }

    /**
     * Starts a new capture activity to obtain the permission for screen capture
     */
    private fun startScreenCapture(
        controller: SelfController,
        onResult: (Intent?) -> Unit,
    ) {
        // The same callback is handed to both the service and the activity, so the capture Intent
        // reaches attach whichever one reports it.
        ScreenCaptureService.setOnActivityResult(onResult)

        ScreenCaptureActivity.setOnActivityCreated(onResult)
        ScreenCaptureActivity.setControllerProxy(controller)

        val context = ApplicationContextHolder.context
        val intent =
            Intent(context, ScreenCaptureActivity::class.java).apply {
                // The activity is started from the application context, not from an Activity, and
                // Android requires NEW_TASK in that case.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        context.startActivity(intent)
    }

    /**
     * Converts a bitmap into an I420 video frame.
     */
    private fun bitmapToFrame(
        bitmap: Bitmap,
        timeStampNs: Long,
        textureHelper: SurfaceTextureHelper,
    ): VideoFrame {
        val yuvConverter = YuvConverter()
        val textureBufferId = IntArray(1)
        // Must run on a thread with a current GL context; onFrameCaptured calls it only from the
        // texture helper's handler.
        GLES20.glGenTextures(1, textureBufferId, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureBufferId[0])
        val matrix =
            Matrix().apply {
                // Mirrors x around the texture origin; together with the 180 degree rotation set
                // below, this sets how the uploaded bitmap is oriented.
                setScale(-1f, 1f)
            }
        val textureBuffer =
            TextureBufferImpl(
                bitmap.width,
                bitmap.height,
                VideoFrame.TextureBuffer.Type.RGB,
                textureBufferId[0],
                matrix,
                textureHelper.handler,
                yuvConverter,
                null,
            )

        // Generate texture for bitmap
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        // Nearest filtering copies texels without blending, so a 1280x720 bitmap keeps its exact
        // pixel values in the 1280x720 buffer.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_NEAREST,
        )

        // Uploads the bitmap as level 0 of the texture bound above, which is the texture the
        // buffer wraps.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // toI420 copies the texture into a CPU-side I420 buffer, and the new frame is tagged with
        // a 180 degree rotation. The converter and the texture are released once copied.
        val i420Buffer = textureBuffer.toI420()
        yuvConverter.release()
        GLES20.glDeleteTextures(1, textureBufferId, 0)
        return VideoFrame(i420Buffer, 180, timeStampNs)
    }

    /**
     * A custom video processor that allows the user to receive/send VideoFrames and corresponding Bitmaps.
     */
    private class MiddlewareVideoProcessor(private val source: CameraVideoSource) : VideoProcessor {
        private var sink: VideoSink? = null
        private var newFrame: VideoFrame? = null

        override fun onCapturerStarted(success: Boolean) {
            // No-op
        }

        override fun onCapturerStopped() {
            // No-op
        }

        /**
         * With no middlewares the captured frame goes straight to the sink. Otherwise it becomes a
         * bitmap, then a RawFrame, which each middleware transforms in registry order, each one
         * getting the previous result. With middlewares A and B the chain is frame, bitmap, A, B,
         * bitmap, new VideoFrame.
         */
        override fun onFrameCaptured(frame: VideoFrame?) {
            var skipFrame = false
            val textureHelper = source.surfaceTextureHelper!!
            val registry = VideoMiddlewareRegistry
            if (registry.middlewares.isNotEmpty()) {
                val timestampNs = frame!!.timestampNs
                val bitmap = FrameBitmapConverter(frame, 0, timestampNs).toBitmap()!!
                val factory = RawFrame.RawFrameFactory
                // The factory's size is shared by every RawFrame, and toBitmap reads it later, so
                // it must match this frame before the chain runs.
                factory.setHeight(bitmap.height)
                factory.setWidth(bitmap.width)
                var middlewareFrame: RawFrame? = factory.fromBitmap(bitmap)
                registry.middlewares.forEach {
                    middlewareFrame = it(middlewareFrame!!)
                }
                // Converting back to a frame has to happen on the texture helper's GL thread
                textureHelper.handler.post {
                    // A middleware that returns null drops this frame, and nothing reaches the
                    // sink.
                    if (middlewareFrame == null) {
                        skipFrame = true
                    } else {
                        newFrame = bitmapToFrame(middlewareFrame!!.toBitmap(), frame.timestampNs, textureHelper)
                    }
                    if (!skipFrame) {
                        sink?.onFrame(newFrame)
                        // The frame built here belongs to this processor, so it is released once
                        // the sink has received it.
                        newFrame?.release()
                    }
                }
            } else {
                // Pass-through case: the camera frame is forwarded as is, with no conversion.
                newFrame = frame
                if (!skipFrame) {
                    sink?.onFrame(frame)
                }
            }
        }

        override fun setSink(videoSink: VideoSink?) {
            sink = videoSink
        }
    }

    override suspend fun startCapture(controller: SelfController) {
        // Stops any screen share the controller already has, giving a fixed reason string.
        controller.screenShare?.stop("Stopped by user")
    }

    override fun createStream(): LocalStream? {
        // Returns null until attach has stored a capture Intent.
        val intent = screenCaptureIntent ?: return null
        val factory = PeerConnectionFactoryHolder
        val stream = factory.peerConnectionFactory.createLocalMediaStream(UUID.randomUUID().toString())
        val localStream = LocalStream(stream)

        // The true argument marks the WebRTC video source as a screencast, while configure passes
        // false for the camera.
        val source = factory.peerConnectionFactory.createVideoSource(true)!!
        val videoCapturer = ScreenVideoCapturer(source, intent)

        val track = factory.peerConnectionFactory.createVideoTrack(UUID.randomUUID().toString(), source)!!
        val videoTrack = LocalVideoTrack(track, videoCapturer)
        localStream.addTrack(videoTrack)
        return localStream
    }

    @Throws(CameraPermissionException::class, MicrophonePermissionException::class)
    override suspend fun configure(configuration: MediaConfigBuilder.() -> Unit): LocalStream {
        // The caller's lambda fills a fresh builder, and build yields the audio and video
        // settings, either of which may be null.
        val mediaConfig = MediaConfigBuilder().apply(configuration).build()
        val localAudioTrack =
            if (mediaConfig.audio != null) {
                // The permission is checked first, so a denial throws before any audio source or
                // track is created.
                checkMicPermission()
                val mediaConfiguration = MediaConstraints()
                // Constraint keys and values are turned into strings because MediaConstraints
                // holds only string pairs.
                mediaConfiguration.mandatory.addAll(
                    AudioConstraints.mandatory(mediaConfig.audio).map { (k, v) ->
                        MediaConstraints.KeyValuePair(k.toString(), v.toString())
                    },
                )
                mediaConfiguration.optional.addAll(
                    AudioConstraints.optional(mediaConfig.audio).map { (k, v) ->
                        MediaConstraints.KeyValuePair(k.toString(), v.toString())
                    },
                )
                val factory = PeerConnectionFactoryHolder
                val source = factory.peerConnectionFactory.createAudioSource(mediaConfiguration)
                val track = factory.peerConnectionFactory.createAudioTrack(UUID.randomUUID().toString(), source)!!
                LocalAudioTrack(track, source)
            } else {
                null
            }
        // Video
        val localVideoTrack =
            if (mediaConfig.video != null) {
                checkCameraPermission()
                val factory = PeerConnectionFactoryHolder
                val source = factory.peerConnectionFactory.createVideoSource(false)
                // The processor is given the wrapper rather than the raw source because it reads
                // the wrapper's surfaceTextureHelper for GL work.
                val middlewareSource = CameraVideoSource(mediaConfig.video, source!!)
                source.setVideoProcessor(MiddlewareVideoProcessor(middlewareSource))
                val track = factory.peerConnectionFactory.createVideoTrack(UUID.randomUUID().toString(), source)!!
                LocalVideoTrack(track, middlewareSource)
            } else {
                null
            }
        // A stream is always created, so a config with neither audio nor video returns an empty
        // stream.
        val localStream =
            PeerConnectionFactoryHolder.peerConnectionFactory
                .createLocalMediaStream(UUID.randomUUID().toString())
                .let(::LocalStream)
        // Audio is added before video, and only the tracks that were built are added.
        localAudioTrack?.let(localStream::addTrack)
        localVideoTrack?.let(localStream::addTrack)
        return localStream
    }

    override fun stop() {
        with(ApplicationContextHolder) {
            // Goes through the application context, so it works without an Activity;
            // screenCaptureIntent stays as it is.
            context.stopService(Intent(context, ScreenCaptureService::class.java))
        }
    }

    override fun attach(selfController: SelfController) {
        // The callback may be invoked with null, which is ignored, and only a non-null Intent is
        // stored and starts the share.
        startScreenCapture(controller = selfController) {
            it?.let {
                screenCaptureIntent = it
                // The share is started from a coroutine on the main dispatcher, because start is
                // called from this non-suspending callback.
                CoroutineScope(Dispatchers.Main).launch {
                    selfController.screenShare?.start()
                }
            }
        }
    }
}
