/*
 * Round-trips an audio media section through MediaObject's serializer and decodes JSON with
 * misspelt keys. It checks both the alternative keys the model accepts and what absent fields
 * decode to.
 */
package sdp

import kotlinx.serialization.json.Json
import media.MediaDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaObjectTest {
    @Test
    fun encodesAndDecodesBackEqual() {
        // 3735928559 is above Int.MAX_VALUE, so the literal is a Long and Ssrc's id must hold a
        // Long to come back equal.
        val m = MediaObject(
            type = "audio", port = 9, direction = MediaDirection.SENDRECV,
            rtp = listOf(Rtp(111, "opus", 48000, 2)),
            fmtp = listOf(Fmtp(111, "minptime=10;useinbandfec=1")),
            candidates = listOf(Candidate("1", 1, "udp", 2122260223, "10.0.0.1", 50000, "host")),
            ssrcs = listOf(Ssrc(3735928559, "cname", "abc"))
        )
        val json = Json.encodeToString(MediaObject.serializer(), m)
        val back = Json.decodeFromString(MediaObject.serializer(), json)
        // Re-encoding the decoded object must give the same JSON text, so no field is lost or
        // renamed in either direction.
        assertEquals(json, Json.encodeToString(MediaObject.serializer(), back))
        // MediaDirection.SENDRECV is written as the lowercase word sendrecv.
        assertEquals("sendrecv", Regex("\"direction\":\"(\\w+)\"").find(json)!!.groupValues[1])
        assertEquals("opus", back.rtp!![0].codec)
        assertEquals(3735928559, back.ssrcs!![0].id)
        assertNull(back.mid)
    }

    @Test
    fun decodesTypoAliasesAndSdpTransformKeys() {
        // candiates, endOfCandiates, paylaod and maxMesasgeSize are misspelt keys that the model
        // still reads into candidates, endOfCandidates, the fmtp payload and the sctpmap.
        val m = Json.decodeFromString(
            MediaObject.serializer(),
            """{"candiates":[{"foundation":"1","component":1,"transport":"udp","priority":1,"ip":"1.2.3.4","port":5,"type":"host"}],
               "endOfCandiates":"end-of-candidates","fmtp":[{"paylaod":96,"config":"apt=100"}],
               "extmapAllowMixed":"extmap-allow-mixed","sctpmap":{"app":"webrtc-datachannel","sctpmapNumber":5000,"maxMesasgeSize":1024}}"""
        )
        assertEquals("1.2.3.4", m.candidates!![0].ip)
        assertEquals("end-of-candidates", m.endOfCandidates)
        assertEquals(96, m.fmtp!![0].getPayload())
        assertEquals(5000, m.sctpmap!!.sctpmapNumber)
        // rtp is absent here yet decodes to an empty list, whereas the absent mid in the first
        // test stays null.
        assertEquals(emptyList<Rtp>(), m.rtp)
    }
}
