/*
 * Process-wide holders for the media code: the app context, one shared peer connection factory,
 * and a camera source's texture helper.
 */
package io.evbenor.webrtc

import android.content.Context
import io.evbenor.core.network.models.VideoConfig
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource

/** The application context the media code works in; set when the meeting starts. */
object ApplicationContextHolder {
    /**
     * Reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}

object PeerConnectionFactoryHolder {
    /**
     * Made on first use and then shared.
     */
    val peerConnectionFactory by lazy { PeerConnectionFactory() }
}

/** The camera feeding a video source, with the GL thread its frames are handled on. */
class CameraVideoSource(val config: VideoConfig, val source: VideoSource) {
    val surfaceTextureHelper: SurfaceTextureHelper? = SurfaceTextureHelper.create("CameraCaptureThread", null)
}
