/*
 * Defines the events an EventSource emits on a single flow; each case wraps a typed payload
 * reached through payload(), and Plain carries none. Consumers tell the cases apart by type, and
 * the sealed class limits them to these six.
 */
package app.events2

import kotlinx.coroutines.flow.Flow

/** A source of app events, read per type through the extension flows in EventFlows.kt. */
interface EventSource {
    fun events(): Flow<AppEvent>
}

sealed class AppEvent {
    class Text(private val payload: TextPayload) : AppEvent() { fun payload() = payload }
    class Image(private val payload: ImagePayload) : AppEvent() { fun payload() = payload }
    class Video(private val payload: VideoPayload) : AppEvent() { fun payload() = payload }
    class Media(private val payload: MediaPayload) : AppEvent() { fun payload() = payload }
    class Sound(private val payload: SoundPayload) : AppEvent() { fun payload() = payload }
    /**
     * Plain is a class, not an object, so each instance is a distinct event.
     */
    class Plain : AppEvent()
}

data class TextPayload(val text: String)
data class ImagePayload(val uri: String)
data class VideoPayload(val uri: String)
data class MediaPayload(val uri: String, val mimeType: String)
data class SoundPayload(val uri: String)
