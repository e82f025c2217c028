/*
 * Checks that CallEventRegistry maps every EventType to a severity, that exactly the five listed
 * types are MAJOR_EVENT, and that repeated calls return one shared map.
 */
package app.events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CallEventRegistryTest {
    @Test
    fun everyEventTypeHasItsSeverity() {
        val map = CallEventRegistry.getEventMap()
        assertEquals(EventType.values().toSet(), map.keys)
        val major = map.filterValues { it == EventSeverity.MAJOR_EVENT }.keys
        assertEquals(
            setOf(EventType.CALL_JOIN_BEGIN, EventType.TRANSPORT_CONNECTED, EventType.PING_STAT,
                EventType.DISCONNECT, EventType.RECONNECT_ATTEMPT),
            major
        )
        // assertSame checks identity, so the map is built once and the same instance is returned
        // afterwards.
        assertSame(map, CallEventRegistry.getEventMap())
    }
}
