/*
 * Checks the EventSource extension flows. Each one filters events() down to one AppEvent subclass
 * and maps it to its payload, or to Unit for plain events, in the source's order.
 */
package app.events2

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class EventFlowsTest {
    /**
     * Event kinds are interleaved, so each filter has to skip the others. There are two Plain
     * events, to check that none are merged.
     */
    private val source = object : EventSource {
        override fun events() = flowOf(
            AppEvent.Text(TextPayload("a")), AppEvent.Plain(), AppEvent.Image(ImagePayload("i")),
            AppEvent.Text(TextPayload("b")), AppEvent.Sound(SoundPayload("s")), AppEvent.Plain(),
            AppEvent.Video(VideoPayload("v")), AppEvent.Media(MediaPayload("m", "audio/mp3"))
        )
    }

    @Test
    fun eachFlowKeepsOnlyItsTypeInOrder() = runBlocking {
        assertEquals(listOf(TextPayload("a"), TextPayload("b")), source.textPayloads().toList())
        assertEquals(listOf(ImagePayload("i")), source.imagePayloads().toList())
        assertEquals(listOf(VideoPayload("v")), source.videoPayloads().toList())
        assertEquals(listOf(MediaPayload("m", "audio/mp3")), source.mediaPayloads().toList())
        assertEquals(listOf(SoundPayload("s")), source.soundPayloads().toList())
        // Each Plain event becomes one Unit, so two events give two signals.
        assertEquals(listOf(Unit, Unit), source.plainEventSignals().toList())
    }
}
