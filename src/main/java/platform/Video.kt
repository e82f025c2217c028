/*
 * Holds the screen capturer's inputs and the shared list of camera-frame middlewares.
 */
package platform

import android.content.Intent
import io.evbenor.core.media.RawFrame
import org.webrtc.VideoSource

/** Captures the screen into a screencast source, with the consent Intent of the screen-capture request. */
class ScreenVideoCapturer(val source: VideoSource, val intent: Intent)

/** The app's camera-frame middlewares, applied in order. */
object VideoMiddlewareRegistry {
    /**
     * Global and mutable; each middleware may return null.
     */
    val middlewares = mutableListOf<(RawFrame) -> RawFrame?>()
}
