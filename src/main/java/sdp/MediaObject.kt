package sdp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import media.MediaDirection
import media.MediaDirectionSerializer

/**
 * One media section held as nullable fields with defaults. Writing leaves out each field equal to
 * its default unless the encoder asks for defaults, and reading gives absent fields that same
 * default. A null list differs from its empty default, so it is written as an explicit null and
 * read back as null. Decoding also accepts the keys candiates and endOfCandiates.
 */
@Serializable
@SerialName("io.evbenor.media.handlers.sdp.MediaObject")
public class MediaObject (
  @JsonNames("candiates")
  var candidates: List<Candidate>? = emptyList(),
  var iceUfrag: String? = null,
  var icePwd: String? = null,
  @JsonNames("endOfCandiates")
  val endOfCandidates: String? = null,
  val iceOptions: String? = null,
  var setup: String? = null,
  var mid: String? = null,
  var port: Int? = null,
  @Serializable(with = MediaDirectionSerializer::class)
  var direction: MediaDirection? = null,
  var rtp: List<Rtp>? = ArrayList(),
  var fmtp: List<Fmtp>? = ArrayList(),
  var type: String? = null,
  var protocol: String? = null,
  var payloads: String? = null,
  var connection: Connection? = null,
  val rtcp: Rtcp? = null,
  var ext: List<Ext>? = ArrayList(),
  var msid: String? = null,
  var rtcpMux: String? = null,
  var rtcpFb: List<RtcpFb>? = ArrayList(),
  var ssrcs: List<Ssrc>? = ArrayList(),
  var ssrcGroups: List<SsrcGroup>? = ArrayList(),
  var simulcast: Simulcast? = null,
  var simulcast_03: SimulcastDraft03? = null,
  var rids: List<Rid>? = ArrayList(),
  var extmapAllowMixed: String? = null,
  var rtcpRsize: String? = null,
  var sctpPort: Int? = null,
  var maxMessageSize: Int? = null,
  var sctpmap: Sctpmap? = null,
  var xGoogleFlag: String? = null,
  val fingerprint: Fingerprint? = null,
  val rtcpFbTrrInt: List<RtcpFbTrrInt>? = emptyList(),
  val crypto: List<Crypto>? = emptyList(),
  private val invalid: List<InvalidAttribute>? = emptyList(),
  val ptime: Int? = null,
  val maxptime: Int? = null,
  val label: String? = null,
  val bandwidth: List<Bandwidth>? = emptyList(),
  val framerate: String? = null,
  val bundleOnly: String? = null,
  val imageattrs: List<ImageAttr>? = emptyList(),
  val sourceFilter: SourceFilter? = null,
  val description: String? = null
  )
