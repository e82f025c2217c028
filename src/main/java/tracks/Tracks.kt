/*
 * Types for building local media: the config saying what to capture, constraint pairs for audio,
 * and a stream that keeps its local tracks next to the WebRTC stream.
 */
package tracks

import io.evbenor.core.network.models.VideoConfig
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.MediaStream
import org.webrtc.VideoTrack

class CameraPermissionException : Exception()

class MicrophonePermissionException : Exception()

class AudioConfig(val echoCancellation: Boolean = true, val noiseSuppression: Boolean = true)

class MediaConfig(val audio: AudioConfig?, val video: VideoConfig?)

/** What a local stream should carry; a part left null is not captured. */
class MediaConfigBuilder {
    var audio: AudioConfig? = null
    var video: VideoConfig? = null

    fun build() = MediaConfig(audio, video)
}

object AudioConstraints {
    /**
     * Echo cancellation goes as a mandatory constraint and noise suppression as an optional one;
     * both default on.
     */
    fun mandatory(config: AudioConfig) = listOf("googEchoCancellation" to config.echoCancellation)

    fun optional(config: AudioConfig) = listOf("googNoiseSuppression" to config.noiseSuppression)
}

sealed class LocalTrack

class LocalAudioTrack(val track: AudioTrack, val source: AudioSource) : LocalTrack()

/** A video track with what captures it (a camera source or the screen capturer). */
class LocalVideoTrack(val track: VideoTrack, val capturer: Any) : LocalTrack()

class LocalStream(val mediaStream: MediaStream) {
    val tracks = mutableListOf<LocalTrack>()

    /**
     * The track is kept in the list and its WebRTC track is added to the stream. The sealed class
     * makes the when cover every kind of track.
     */
    fun addTrack(track: LocalTrack) {
        tracks.add(track)
        when (track) {
            is LocalAudioTrack -> mediaStream.addTrack(track.track)
            is LocalVideoTrack -> mediaStream.addTrack(track.track)
        }
    }
}
