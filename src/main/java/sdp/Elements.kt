/*
 * Kotlin mirrors of sdp-transform's list entries, so a parsed session description decodes from
 * JSON field by field. Optional fields default to null, so entries lacking them still decode. Each
 * class's serial name differs from its package, and decoding depends on that name.
 */
package sdp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The list elements of a MediaObject, in the JSON shape of sdp-transform.

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Candidate")
class Candidate(
    val foundation: String,
    val component: Int,
    val transport: String,
    val priority: Long,
    val ip: String,
    val port: Int,
    val type: String,
    val raddr: String? = null,
    val rport: Int? = null,
    val tcptype: String? = null,
    val generation: Int? = null,
    @SerialName("network-id") val networkId: Int? = null,
    @SerialName("network-cost") val networkCost: Int? = null
)

/**
 * id is a Long because an SSRC is an unsigned 32-bit value; for example, 4000000000 overflows an
 * Int.
 */
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Ssrc")
class Ssrc(val id: Long, val attribute: String, val value: String? = null)

/**
 * ssrcs keeps the ids as one string, as sdp-transform does, for example "1 2".
 */
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.SsrcGroup")
class SsrcGroup(val semantics: String, val ssrcs: String)

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Simulcast")
class Simulcast(val dir1: String, val list1: String, val dir2: String? = null, val list2: String? = null)

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.SimulcastDraft03")
class SimulcastDraft03(val value: String)

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Rid")
class Rid(val id: String, val direction: String, val params: String? = null)

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.Bandwidth")
class Bandwidth(val type: String, val limit: Int)

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.ImageAttr")
class ImageAttr(val pt: String, val dir1: String, val attrs1: String, val dir2: String? = null, val attrs2: String? = null)

@Serializable
@SerialName("io.evbenor.media.handlers.sdp.SourceFilter")
class SourceFilter(
    val filterMode: String,
    val netType: String,
    val addressTypes: String,
    val destAddress: String,
    val srcList: String
)

/**
 * Holds the raw text of an attribute line that sdp-transform could not parse.
 */
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.InvalidAttribute")
class InvalidAttribute(val value: String)
