/*
 * Maps the four SDP direction words to the enum and back for kotlinx serialization, so the JSON
 * holds the plain word.
 */
package media

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The a= direction of a media section, written as its SDP word. */
enum class MediaDirection(val value: String) {
    SENDRECV("sendrecv"), SENDONLY("sendonly"), RECVONLY("recvonly"), INACTIVE("inactive")
}

object MediaDirectionSerializer : KSerializer<MediaDirection> {
    /**
     * Encoded as a primitive string, not as an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("media.MediaDirection", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: MediaDirection) = encoder.encodeString(value.value)
    override fun deserialize(decoder: Decoder): MediaDirection {
        val value = decoder.decodeString()
        // Matching is exact and case-sensitive, so an unknown word such as SENDRECV throws
        // NoSuchElementException.
        return MediaDirection.entries.first { it.value == value }
    }
}
