package io.evbenor.core.media

import kotlinx.coroutines.flow.MutableSharedFlow
import meeting.SelfController
import tracks.CameraPermissionException
import tracks.LocalStream
import tracks.MediaConfigBuilder
import tracks.MicrophonePermissionException

/**
 * Defines methods for a source capable of providing media streams.
 *
 * @see [LocalStream]
 * @see [SelfController]
 */
interface MediaSource {
    /** Initializes the source. Does nothing by default. */
    fun init() {}

    /**
     * @param controller An interface to control media operations
     */
    suspend fun startCapture(controller: SelfController)

    /** Creates a stream, or returns null when none is available. */
    fun createStream(): LocalStream?

    /**
     * Configures the source and creates a stream using the given configuration when called.
     *
     * @param configure Provides with a configuration builder
     * @return A stream with the given configuration
     */
    @Throws(CameraPermissionException::class, MicrophonePermissionException::class)
    suspend fun configure(configure: MediaConfigBuilder.() -> Unit): LocalStream

    /** Stops the source. */
    fun stop()

    /** Attaches the source to the local participant's controller. */
    fun attach(selfController: SelfController)

    /** Default [MediaSource], which forwards every call to the platform implementation. */
    companion object MediaSourceDelegate : MediaSource by getDefaultMediaSource() {
        // Calls on MediaSourceDelegate go to the instance that getDefaultMediaSource() returns
        // once, when this companion is first initialized.
        private val channel: MutableSharedFlow<Any> = MutableSharedFlow()
    }
}
