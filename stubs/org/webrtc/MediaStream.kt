// Stand-in for org.webrtc's streams, tracks and sources (WebRTC's native engine can't load on the JVM):
// tracks and sources pass frames through, nothing is encoded or sent.
package org.webrtc

class MediaConstraints {
    val mandatory = mutableListOf<KeyValuePair>()
    val optional = mutableListOf<KeyValuePair>()

    class KeyValuePair(val key: String, val value: String)
}

class MediaStream(val id: String) {
    val audioTracks = mutableListOf<AudioTrack>()
    val videoTracks = mutableListOf<VideoTrack>()

    fun addTrack(track: AudioTrack) = audioTracks.add(track)

    fun addTrack(track: VideoTrack) = videoTracks.add(track)
}

class AudioSource(val constraints: MediaConstraints)

class AudioTrack(val id: String, val source: AudioSource)

class VideoTrack(val id: String, val source: VideoSource) {
    fun addSink(sink: VideoSink) = source.sinks.add(sink)
}

interface CapturerObserver {
    fun onCapturerStarted(success: Boolean)
    fun onCapturerStopped()
    fun onFrameCaptured(frame: VideoFrame?)
}

interface VideoProcessor : CapturerObserver {
    fun setSink(videoSink: VideoSink?)
}

fun interface VideoSink {
    fun onFrame(frame: VideoFrame?)
}

/** Frames given to [capturerObserver] go through the processor, if any, to the tracks' sinks. */
class VideoSource(val isScreencast: Boolean) {
    internal val sinks = mutableListOf<VideoSink>()
    private var processor: VideoProcessor? = null
    private val output = VideoSink { frame -> sinks.forEach { it.onFrame(frame) } }

    val capturerObserver = object : CapturerObserver {
        // Does nothing here, while WebRTC's source marks itself live or ended on these calls;
        // frames pass through whatever the state.
        override fun onCapturerStarted(success: Boolean) {}
        override fun onCapturerStopped() {}
        // Passes the frame unchanged, while WebRTC's source may first crop, scale or drop it to
        // fit the adapted output format.
        override fun onFrameCaptured(frame: VideoFrame?) {
            processor?.onFrameCaptured(frame) ?: output.onFrame(frame)
        }
    }

    fun setVideoProcessor(videoProcessor: VideoProcessor?) {
        processor = videoProcessor
        videoProcessor?.setSink(output)
    }
}

class PeerConnectionFactory {
    fun createLocalMediaStream(id: String) = MediaStream(id)

    fun createAudioSource(constraints: MediaConstraints) = AudioSource(constraints)

    fun createAudioTrack(id: String, source: AudioSource) = AudioTrack(id, source)

    fun createVideoSource(isScreencast: Boolean) = VideoSource(isScreencast)

    fun createVideoTrack(id: String, source: VideoSource) = VideoTrack(id, source)
}
