/*
 * Narrows the stream from events() to one AppEvent subtype per function, turning each match into
 * its payload or, for plain events, a Unit signal, and dropping every other event type.
 */
package app.events2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

fun EventSource.textPayloads(): Flow<TextPayload> {
    // The safe cast yields null for any event that is not Text, and filterNotNull removes it
    // before payload() is called.
    return events().map { it as? AppEvent.Text }.filterNotNull().map { it.payload() }
}

fun EventSource.imagePayloads(): Flow<ImagePayload> {
    return events().map { it as? AppEvent.Image }.filterNotNull().map { it.payload() }
}

fun EventSource.videoPayloads(): Flow<VideoPayload> {
    return events().map { it as? AppEvent.Video }.filterNotNull().map { it.payload() }
}

fun EventSource.mediaPayloads(): Flow<MediaPayload> {
    return events().map { it as? AppEvent.Media }.filterNotNull().map { it.payload() }
}

fun EventSource.soundPayloads(): Flow<SoundPayload> {
    return events().map { it as? AppEvent.Sound }.filterNotNull().map { it.payload() }
}

// Emits Unit for every plain event.
fun EventSource.plainEventSignals(): Flow<Unit> {
    // filterIsInstance does the type check and the filtering in a single step.
    return events().filterIsInstance<AppEvent.Plain>().map { Unit }
}
