/*
 * Decodes sample server JSON with the default kotlinx.serialization Json and checks three things:
 * which snake_case keys the models rename, which absent fields they fill from defaults, and that a
 * model missing a required field throws SerializationException.
 */
package io.evbenor.core.network.models

import app.evbenor.roomstate.RoomState
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerModelsTest {
    @Test
    fun decodesServerShapesWithDefaults() {
        // The key playback_url ends up in the property url.
        val stream = Json.decodeFromString<ActiveLiveStreamResponse>("""{"data":{"playback_url":"https://x/live.m3u8"}}""")
        assertEquals("https://x/live.m3u8", stream.data.url)
        // An empty object leaves accessControl at its default, FULL_ACCESS.
        assertEquals("FULL_ACCESS", Json.decodeFromString<PluginConfig>("{}").accessControl)
        // The hyphenated value extra-rounded decodes to the enum constant EXTRA_ROUNDED.
        val token = Json.decodeFromString<UserPresetDesignToken>(
            """{"border_radius":"extra-rounded","border_width":"thin","spacing_base":4,"theme":"dark","colors":{"brand":{"500":"#2160FD"}}}""")
        assertEquals(BorderRadiusType.EXTRA_ROUNDED, token.borderRadius)
        assertNull(Json.decodeFromString<StartLiveStreamResponse>("{}").data)

        // The second peer has no flags object, so recorder defaults to false; webcam and
        // currentPeerId are absent and default to NOT_ALLOWED and null.
        val room = Json.decodeFromString<RoomState>(
            """{"roomName":"r1","peers":[{"id":"p1","flags":{"recorder":true}},{"id":"p2"}],"config":{"access":{"mic":"ALLOWED"}}}""")
        assertEquals("r1", room.roomName)
        assertTrue(room.peers[0].flags.recorder)
        assertFalse(room.peers[1].flags.recorder)
        assertEquals("ALLOWED", room.config.access.mic)
        assertEquals("NOT_ALLOWED", room.config.access.webcam)
        assertNull(room.currentPeerId)
    }

    @Test(expected = SerializationException::class)
    fun requiredFieldMissingFails() {
        Json.decodeFromString<ParticipantMediaPreset>("""{"video":{"can_produce":"ALLOWED"},"audio":{"can_produce":"ALLOWED"}}""")
    }
}
