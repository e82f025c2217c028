package sdp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonNames
import media.MediaDirection
import media.MediaDirectionSerializer
import sdp.Candidate
import sdp.InvalidAttribute

/**
 * One media section held as nullable fields with defaults. Writing leaves out each field equal to
 * its default unless the encoder asks for defaults, and reading gives absent fields that same
 * default. The constructor order 0..43 is the element index used by the descriptor, the
 * serializers array, the two masks and both the read and write paths. Moving or inserting a field
 * means changing all of them together.
 */
@Serializable(with = MediaObject.Serializer::class)
public class MediaObject (
  var candidates: List<Candidate>? = emptyList(),
  var iceUfrag: String? = null,
  var icePwd: String? = null,
  val endOfCandidates: String? = null,
  val iceOptions: String? = null,
  var setup: String? = null,
  var mid: String? = null,
  var port: Int? = null,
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
  var extmapAllowMixed: Boolean? = false,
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
  ) {

  /** Used by [Serializer]: every field whose bit in seen1/seen2 is unset keeps its default. */
  public constructor(
    seen1: Int,
    seen2: Int,
    candidates: List<Candidate>?,
    iceUfrag: String?,
    icePwd: String?,
    endOfCandidates: String?,
    iceOptions: String?,
    setup: String?,
    mid: String?,
    port: Int?,
    direction: MediaDirection?,
    rtp: List<Rtp>?,
    fmtp: List<Fmtp>?,
    type: String?,
    protocol: String?,
    payloads: String?,
    connection: Connection?,
    rtcp: Rtcp?,
    ext: List<Ext>?,
    msid: String?,
    rtcpMux: String?,
    rtcpFb: List<RtcpFb>?,
    ssrcs: List<Ssrc>?,
    ssrcGroups: List<SsrcGroup>?,
    simulcast: Simulcast?,
    simulcast_03: SimulcastDraft03?,
    rids: List<Rid>?,
    extmapAllowMixed: Boolean?,
    rtcpRsize: String?,
    sctpPort: Int?,
    maxMessageSize: Int?,
    sctpmap: Sctpmap?,
    xGoogleFlag: String?,
    fingerprint: Fingerprint?,
    rtcpFbTrrInt: List<RtcpFbTrrInt>?,
    crypto: List<Crypto>?,
    invalid: List<InvalidAttribute>?,
    ptime: Int?,
    maxptime: Int?,
    label: String?,
    bandwidth: List<Bandwidth>?,
    framerate: String?,
    bundleOnly: String?,
    imageattrs: List<ImageAttr>?,
    sourceFilter: SourceFilter?,
    description: String?,
    serializationConstructorMarker: SerializationConstructorMarker?
  ) : this(
    if ((seen1 and 1) == 0) emptyList() else candidates,
    if ((seen1 and 2) == 0) null else iceUfrag,
    if ((seen1 and 4) == 0) null else icePwd,
    if ((seen1 and 8) == 0) null else endOfCandidates,
    if ((seen1 and 0x10) == 0) null else iceOptions,
    if ((seen1 and 0x20) == 0) null else setup,
    if ((seen1 and 0x40) == 0) null else mid,
    if ((seen1 and 0x80) == 0) null else port,
    if ((seen1 and 0x100) == 0) null else direction,
    if ((seen1 and 0x200) == 0) ArrayList() else rtp,
    if ((seen1 and 0x400) == 0) ArrayList() else fmtp,
    if ((seen1 and 0x800) == 0) null else type,
    if ((seen1 and 0x1000) == 0) null else protocol,
    if ((seen1 and 0x2000) == 0) null else payloads,
    if ((seen1 and 0x4000) == 0) null else connection,
    if ((seen1 and 0x8000) == 0) null else rtcp,
    if ((seen1 and 0x10000) == 0) ArrayList() else ext,
    if ((seen1 and 0x20000) == 0) null else msid,
    if ((seen1 and 0x40000) == 0) null else rtcpMux,
    if ((seen1 and 0x80000) == 0) ArrayList() else rtcpFb,
    if ((seen1 and 0x100000) == 0) ArrayList() else ssrcs,
    if ((seen1 and 0x200000) == 0) ArrayList() else ssrcGroups,
    if ((seen1 and 0x400000) == 0) null else simulcast,
    if ((seen1 and 0x800000) == 0) null else simulcast_03,
    if ((seen1 and 0x1000000) == 0) ArrayList() else rids,
    if ((seen1 and 0x2000000) == 0) false else extmapAllowMixed,
    if ((seen1 and 0x4000000) == 0) null else rtcpRsize,
    if ((seen1 and 0x8000000) == 0) null else sctpPort,
    if ((seen1 and 0x10000000) == 0) null else maxMessageSize,
    if ((seen1 and 0x20000000) == 0) null else sctpmap,
    if ((seen1 and 0x40000000) == 0) null else xGoogleFlag,
    if ((seen1 and Int.MIN_VALUE) == 0) null else fingerprint,
    if ((seen2 and 1) == 0) emptyList() else rtcpFbTrrInt,
    if ((seen2 and 2) == 0) emptyList() else crypto,
    if ((seen2 and 4) == 0) emptyList() else invalid,
    if ((seen2 and 8) == 0) null else ptime,
    if ((seen2 and 0x10) == 0) null else maxptime,
    if ((seen2 and 0x20) == 0) null else label,
    if ((seen2 and 0x40) == 0) emptyList() else bandwidth,
    if ((seen2 and 0x80) == 0) null else framerate,
    if ((seen2 and 0x100) == 0) null else bundleOnly,
    if ((seen2 and 0x200) == 0) emptyList() else imageattrs,
    if ((seen2 and 0x400) == 0) null else sourceFilter,
    if ((seen2 and 0x800) == 0) null else description
  )
  
  public companion object {
    // Serializers for the list elements, indexed by element number, with 44 entries. An entry is
    // null where the read and write code names a fixed serializer inline instead. For example,
    // index 9 holds the Rtp list serializer, while index 11 is null because type uses
    // StringSerializer directly. An entry placed one slot off would pair a list with the wrong
    // element type.
    private val serializers = arrayOf(ArrayListSerializer(Candidate.Serializer), null, null, null, null, null, null, null, null, ArrayListSerializer(Rtp.RtpSerializer), ArrayListSerializer(Fmtp.Serializer), null, null, null, null, null, ArrayListSerializer(Ext.Serializer), null, null, ArrayListSerializer(RtcpFb.RtcpFbSerializer), ArrayListSerializer(Ssrc.Serializer), ArrayListSerializer(SsrcGroup.Serializer), null, null, ArrayListSerializer(Rid.Serializer), null, null, null, null, null, null, null, ArrayListSerializer(RtcpFbTrrInt.RtcpFbTrrIntSerializer), ArrayListSerializer(Crypto.Serializer), ArrayListSerializer(InvalidAttribute.Serializer), null, null, null, ArrayListSerializer(Bandwidth.Serializer), null, null, ArrayListSerializer(ImageAttr.Serializer), null, null)
    
    // Writes each element in index order. An element is skipped when it equals the constructor
    // default and shouldEncodeElementDefault returns false for it. A null list or a null
    // extmapAllowMixed differs from its non-null default, so it is written as an explicit null
    // rather than left out. Reading it back then keeps null instead of restoring the default.
    public fun writeSelf(self: MediaObject, output: CompositeEncoder, serialDesc: SerialDescriptor) {
      // List equality is by content, so any empty list counts as the default here, whatever list
      // class holds it.
      if ((output.shouldEncodeElementDefault(serialDesc, 0) || (self.candidates != (emptyList<Candidate>())))) output.encodeNullableSerializableElement(serialDesc, 0, serializers.get(0), self.candidates)
      if ((output.shouldEncodeElementDefault(serialDesc, 1) || (self.iceUfrag != null))) output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, self.iceUfrag)
      if ((output.shouldEncodeElementDefault(serialDesc, 2) || (self.icePwd != null))) output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, self.icePwd)
      if ((output.shouldEncodeElementDefault(serialDesc, 3) || (self.endOfCandidates != null))) output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.endOfCandidates)
      if ((output.shouldEncodeElementDefault(serialDesc, 4) || (self.iceOptions != null))) output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, self.iceOptions)
      if ((output.shouldEncodeElementDefault(serialDesc, 5) || (self.setup != null))) output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, self.setup)
      if ((output.shouldEncodeElementDefault(serialDesc, 6) || (self.mid != null))) output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer, self.mid)
      if ((output.shouldEncodeElementDefault(serialDesc, 7) || (self.port != null))) output.encodeNullableSerializableElement(serialDesc, 7, IntSerializer, self.port)
      if ((output.shouldEncodeElementDefault(serialDesc, 8) || (self.direction != null))) output.encodeNullableSerializableElement(serialDesc, 8, MediaDirectionSerializer, self.direction)
      // This compares against a fresh ArrayList, but equality is by content, so an empty list of
      // another class is left out as well.
      if ((output.shouldEncodeElementDefault(serialDesc, 9) || (self.rtp != (ArrayList<Rtp>())))) output.encodeNullableSerializableElement(serialDesc, 9, serializers.get(9), self.rtp)
      if ((output.shouldEncodeElementDefault(serialDesc, 10) || (self.fmtp != (ArrayList<Fmtp>())))) output.encodeNullableSerializableElement(serialDesc, 10, serializers.get(10), self.fmtp)
      if ((output.shouldEncodeElementDefault(serialDesc, 11) || (self.type != null))) output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer, self.type)
      if ((output.shouldEncodeElementDefault(serialDesc, 12) || (self.protocol != null))) output.encodeNullableSerializableElement(serialDesc, 12, StringSerializer, self.protocol)
      if ((output.shouldEncodeElementDefault(serialDesc, 13) || (self.payloads != null))) output.encodeNullableSerializableElement(serialDesc, 13, StringSerializer, self.payloads)
      if ((output.shouldEncodeElementDefault(serialDesc, 14) || (self.connection != null))) output.encodeNullableSerializableElement(serialDesc, 14, Connection.Serializer, self.connection)
      if ((output.shouldEncodeElementDefault(serialDesc, 15) || (self.rtcp != null))) output.encodeNullableSerializableElement(serialDesc, 15, Rtcp.RtcpSerializer, self.rtcp)
      if ((output.shouldEncodeElementDefault(serialDesc, 16) || (self.ext != (ArrayList<Ext>())))) output.encodeNullableSerializableElement(serialDesc, 16, serializers.get(16), self.ext)
      if ((output.shouldEncodeElementDefault(serialDesc, 17) || (self.msid != null))) output.encodeNullableSerializableElement(serialDesc, 17, StringSerializer, self.msid)
      if ((output.shouldEncodeElementDefault(serialDesc, 18) || (self.rtcpMux != null))) output.encodeNullableSerializableElement(serialDesc, 18, StringSerializer, self.rtcpMux)
      if ((output.shouldEncodeElementDefault(serialDesc, 19) || (self.rtcpFb != (ArrayList<RtcpFb>())))) output.encodeNullableSerializableElement(serialDesc, 19, serializers.get(19), self.rtcpFb)
      if ((output.shouldEncodeElementDefault(serialDesc, 20) || (self.ssrcs != (ArrayList<Ssrc>())))) output.encodeNullableSerializableElement(serialDesc, 20, serializers.get(20), self.ssrcs)
      if ((output.shouldEncodeElementDefault(serialDesc, 21) || (self.ssrcGroups != (ArrayList<SsrcGroup>())))) output.encodeNullableSerializableElement(serialDesc, 21, serializers.get(21), self.ssrcGroups)
      if ((output.shouldEncodeElementDefault(serialDesc, 22) || (self.simulcast != null))) output.encodeNullableSerializableElement(serialDesc, 22, Simulcast.Serializer, self.simulcast)
      if ((output.shouldEncodeElementDefault(serialDesc, 23) || (self.simulcast_03 != null))) output.encodeNullableSerializableElement(serialDesc, 23, SimulcastDraft03.Serializer, self.simulcast_03)
      if ((output.shouldEncodeElementDefault(serialDesc, 24) || (self.rids != (ArrayList<Rid>())))) output.encodeNullableSerializableElement(serialDesc, 24, serializers.get(24), self.rids)
      // By default only true and null are written; false matches the default and is left out.
      if ((output.shouldEncodeElementDefault(serialDesc, 25) || (self.extmapAllowMixed != false))) output.encodeNullableSerializableElement(serialDesc, 25, BooleanSerializer, self.extmapAllowMixed)
      if ((output.shouldEncodeElementDefault(serialDesc, 26) || (self.rtcpRsize != null))) output.encodeNullableSerializableElement(serialDesc, 26, StringSerializer, self.rtcpRsize)
      if ((output.shouldEncodeElementDefault(serialDesc, 27) || (self.sctpPort != null))) output.encodeNullableSerializableElement(serialDesc, 27, IntSerializer, self.sctpPort)
      if ((output.shouldEncodeElementDefault(serialDesc, 28) || (self.maxMessageSize != null))) output.encodeNullableSerializableElement(serialDesc, 28, IntSerializer, self.maxMessageSize)
      if ((output.shouldEncodeElementDefault(serialDesc, 29) || (self.sctpmap != null))) output.encodeNullableSerializableElement(serialDesc, 29, Sctpmap.SctpmapSerializer, self.sctpmap)
      if ((output.shouldEncodeElementDefault(serialDesc, 30) || (self.xGoogleFlag != null))) output.encodeNullableSerializableElement(serialDesc, 30, StringSerializer, self.xGoogleFlag)
      // Index 31 is the last bit of the first mask; from index 32 on, the second mask takes over.
      if ((output.shouldEncodeElementDefault(serialDesc, 31) || (self.fingerprint != null))) output.encodeNullableSerializableElement(serialDesc, 31, Fingerprint.Serializer, self.fingerprint)
      if ((output.shouldEncodeElementDefault(serialDesc, 32) || (self.rtcpFbTrrInt != (emptyList<RtcpFbTrrInt>())))) output.encodeNullableSerializableElement(serialDesc, 32, serializers.get(32), self.rtcpFbTrrInt)
      if ((output.shouldEncodeElementDefault(serialDesc, 33) || (self.crypto != (emptyList<Crypto>())))) output.encodeNullableSerializableElement(serialDesc, 33, serializers.get(33), self.crypto)
      // invalid is private, yet it is written and read like the public fields.
      if ((output.shouldEncodeElementDefault(serialDesc, 34) || (self.invalid != (emptyList<InvalidAttribute>())))) output.encodeNullableSerializableElement(serialDesc, 34, serializers.get(34), self.invalid)
      if ((output.shouldEncodeElementDefault(serialDesc, 35) || (self.ptime != null))) output.encodeNullableSerializableElement(serialDesc, 35, IntSerializer, self.ptime)
      if ((output.shouldEncodeElementDefault(serialDesc, 36) || (self.maxptime != null))) output.encodeNullableSerializableElement(serialDesc, 36, IntSerializer, self.maxptime)
      if ((output.shouldEncodeElementDefault(serialDesc, 37) || (self.label != null))) output.encodeNullableSerializableElement(serialDesc, 37, StringSerializer, self.label)
      if ((output.shouldEncodeElementDefault(serialDesc, 38) || (self.bandwidth != (emptyList<Bandwidth>())))) output.encodeNullableSerializableElement(serialDesc, 38, serializers.get(38), self.bandwidth)
      if ((output.shouldEncodeElementDefault(serialDesc, 39) || (self.framerate != null))) output.encodeNullableSerializableElement(serialDesc, 39, StringSerializer, self.framerate)
      if ((output.shouldEncodeElementDefault(serialDesc, 40) || (self.bundleOnly != null))) output.encodeNullableSerializableElement(serialDesc, 40, StringSerializer, self.bundleOnly)
      if ((output.shouldEncodeElementDefault(serialDesc, 41) || (self.imageattrs != (emptyList<ImageAttr>())))) output.encodeNullableSerializableElement(serialDesc, 41, serializers.get(41), self.imageattrs)
      if ((output.shouldEncodeElementDefault(serialDesc, 42) || (self.sourceFilter != null))) output.encodeNullableSerializableElement(serialDesc, 42, SourceFilter.Serializer, self.sourceFilter)
      if ((output.shouldEncodeElementDefault(serialDesc, 43) || (self.description != null))) output.encodeNullableSerializableElement(serialDesc, 43, StringSerializer, self.description)
    }
    
    // Returns the same object named in the class annotation, so lookup by type and direct use
    // reach one serializer.
    public fun serializer(): KSerializer<MediaObject> = Serializer
  }
  
  // Reads and writes MediaObject by element index. The descriptor, childSerializers, deserialize
  // and writeSelf must list the same 44 elements in the same order.
  public object Serializer : GeneratedSerializer<MediaObject> {
    /**
     * Set once in init below. The object is initialised on first access, before any call can read
     * this.
     */
    public override val descriptor: SerialDescriptor
    
    /**
     * One entry per element, index for index with the descriptor. Each entry is made nullable
     * because every property accepts null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(serializers.get(0).nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable, MediaDirectionSerializer.nullable, serializers.get(9).nullable, serializers.get(10).nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, Connection.Serializer.nullable, Rtcp.RtcpSerializer.nullable, serializers.get(16).nullable, StringSerializer.nullable, StringSerializer.nullable, serializers.get(19).nullable, serializers.get(20).nullable, serializers.get(21).nullable, Simulcast.Serializer.nullable, SimulcastDraft03.Serializer.nullable, serializers.get(24).nullable, BooleanSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable, IntSerializer.nullable, Sctpmap.SctpmapSerializer.nullable, StringSerializer.nullable, Fingerprint.Serializer.nullable, serializers.get(32).nullable, serializers.get(33).nullable, serializers.get(34).nullable, IntSerializer.nullable, IntSerializer.nullable, StringSerializer.nullable, serializers.get(38).nullable, StringSerializer.nullable, StringSerializer.nullable, serializers.get(41).nullable, SourceFilter.Serializer.nullable, StringSerializer.nullable)
    
    public override fun deserialize(decoder: Decoder): MediaObject {
      // Bit i of bitMask_0 marks element i as read, for i in 0..31. bitMask_1 covers elements
      // 32..43 as bit i-32. Two ints are needed because 44 elements exceed 32 bits. For example,
      // element 25 sets 1 shl 25 = 33554432, and element 43 sets 1 shl 11 = 2048 in the second
      // mask.
      var bitMask_0 = 0
      var bitMask_1 = 0
      
      // These start as null, but a value only reaches the object when its bit is set. An absent
      // element therefore gets the constructor default, not this null.
      var local0: List<Candidate>? = null
      var local1: String? = null
      var local2: String? = null
      var local3: String? = null
      var local4: String? = null
      var local5: String? = null
      var local6: String? = null
      var local7: Int? = null
      var local8: MediaDirection? = null
      var local9: List<Rtp>? = null
      var local10: List<Fmtp>? = null
      var local11: String? = null
      var local12: String? = null
      var local13: String? = null
      var local14: Connection? = null
      var local15: Rtcp? = null
      var local16: List<Ext>? = null
      var local17: String? = null
      var local18: String? = null
      var local19: List<RtcpFb>? = null
      var local20: List<Ssrc>? = null
      var local21: List<SsrcGroup>? = null
      var local22: Simulcast? = null
      var local23: SimulcastDraft03? = null
      var local24: List<Rid>? = null
      var local25: Boolean? = null
      var local26: String? = null
      var local27: Int? = null
      var local28: Int? = null
      var local29: Sctpmap? = null
      var local30: String? = null
      var local31: Fingerprint? = null
      var local32: List<RtcpFbTrrInt>? = null
      var local33: List<Crypto>? = null
      var local34: List<InvalidAttribute>? = null
      var local35: Int? = null
      var local36: Int? = null
      var local37: String? = null
      var local38: List<Bandwidth>? = null
      var local39: String? = null
      var local40: String? = null
      var local41: List<ImageAttr>? = null
      var local42: SourceFilter? = null
      var local43: String? = null
      
      val composite: CompositeDecoder = decoder.beginStructure(descriptor)
      // When the decoder reports sequential decoding, it supplies all 44 elements in order. Every
      // bit is then set and no default is applied.
      if (composite.decodeSequentially()) {
        // The value read so far is passed back so a decoder that merges repeated elements can
        // build on it. The mask bit is set whether the element held a value or null.
        local0 = composite.decodeNullableSerializableElement(descriptor, 0, serializers.get(0), local0)
        bitMask_0 = (bitMask_0 or 1)
        local1 = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
        bitMask_0 = (bitMask_0 or 2)
        local2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
        bitMask_0 = (bitMask_0 or 4)
        local3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, local3)
        bitMask_0 = (bitMask_0 or 8)
        local4 = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, local4)
        bitMask_0 = (bitMask_0 or 16)
        local5 = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
        bitMask_0 = (bitMask_0 or 32)
        local6 = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, local6)
        bitMask_0 = (bitMask_0 or 64)
        local7 = composite.decodeNullableSerializableElement(descriptor, 7, IntSerializer, local7)
        bitMask_0 = (bitMask_0 or 128)
        local8 = composite.decodeNullableSerializableElement(descriptor, 8, MediaDirectionSerializer, local8)
        bitMask_0 = (bitMask_0 or 256)
        local9 = composite.decodeNullableSerializableElement(descriptor, 9, serializers.get(9), local9)
        bitMask_0 = (bitMask_0 or 512)
        local10 = composite.decodeNullableSerializableElement(descriptor, 10, serializers.get(10), local10)
        bitMask_0 = (bitMask_0 or 1024)
        local11 = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, local11)
        bitMask_0 = (bitMask_0 or 2048)
        local12 = composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer, local12)
        bitMask_0 = (bitMask_0 or 4096)
        local13 = composite.decodeNullableSerializableElement(descriptor, 13, StringSerializer, local13)
        bitMask_0 = (bitMask_0 or 8192)
        local14 = composite.decodeNullableSerializableElement(descriptor, 14, Connection.Serializer, local14)
        bitMask_0 = (bitMask_0 or 16384)
        local15 = composite.decodeNullableSerializableElement(descriptor, 15, Rtcp.RtcpSerializer, local15)
        bitMask_0 = (bitMask_0 or 32768)
        local16 = composite.decodeNullableSerializableElement(descriptor, 16, serializers.get(16), local16)
        bitMask_0 = (bitMask_0 or 65536)
        local17 = composite.decodeNullableSerializableElement(descriptor, 17, StringSerializer, local17)
        bitMask_0 = (bitMask_0 or 131072)
        local18 = composite.decodeNullableSerializableElement(descriptor, 18, StringSerializer, local18)
        bitMask_0 = (bitMask_0 or 262144)
        local19 = composite.decodeNullableSerializableElement(descriptor, 19, serializers.get(19), local19)
        bitMask_0 = (bitMask_0 or 524288)
        local20 = composite.decodeNullableSerializableElement(descriptor, 20, serializers.get(20), local20)
        bitMask_0 = (bitMask_0 or 1048576)
        local21 = composite.decodeNullableSerializableElement(descriptor, 21, serializers.get(21), local21)
        bitMask_0 = (bitMask_0 or 2097152)
        local22 = composite.decodeNullableSerializableElement(descriptor, 22, Simulcast.Serializer, local22)
        bitMask_0 = (bitMask_0 or 4194304)
        local23 = composite.decodeNullableSerializableElement(descriptor, 23, SimulcastDraft03.Serializer, local23)
        bitMask_0 = (bitMask_0 or 8388608)
        local24 = composite.decodeNullableSerializableElement(descriptor, 24, serializers.get(24), local24)
        bitMask_0 = (bitMask_0 or 16777216)
        local25 = composite.decodeNullableSerializableElement(descriptor, 25, BooleanSerializer, local25)
        bitMask_0 = (bitMask_0 or 33554432)
        local26 = composite.decodeNullableSerializableElement(descriptor, 26, StringSerializer, local26)
        bitMask_0 = (bitMask_0 or 67108864)
        local27 = composite.decodeNullableSerializableElement(descriptor, 27, IntSerializer, local27)
        bitMask_0 = (bitMask_0 or 134217728)
        local28 = composite.decodeNullableSerializableElement(descriptor, 28, IntSerializer, local28)
        bitMask_0 = (bitMask_0 or 268435456)
        local29 = composite.decodeNullableSerializableElement(descriptor, 29, Sctpmap.SctpmapSerializer, local29)
        bitMask_0 = (bitMask_0 or 536870912)
        local30 = composite.decodeNullableSerializableElement(descriptor, 30, StringSerializer, local30)
        bitMask_0 = (bitMask_0 or 1073741824)
        local31 = composite.decodeNullableSerializableElement(descriptor, 31, Fingerprint.Serializer, local31)
        // Element 31 uses the sign bit, which is why the mask is Int.MIN_VALUE rather than a
        // positive power of two.
        bitMask_0 = (bitMask_0 or Int.MIN_VALUE)
        local32 = composite.decodeNullableSerializableElement(descriptor, 32, serializers.get(32), local32)
        // Element 32 starts the second mask at bit 0.
        bitMask_1 = (bitMask_1 or 1)
        local33 = composite.decodeNullableSerializableElement(descriptor, 33, serializers.get(33), local33)
        bitMask_1 = (bitMask_1 or 2)
        local34 = composite.decodeNullableSerializableElement(descriptor, 34, serializers.get(34), local34)
        bitMask_1 = (bitMask_1 or 4)
        local35 = composite.decodeNullableSerializableElement(descriptor, 35, IntSerializer, local35)
        bitMask_1 = (bitMask_1 or 8)
        local36 = composite.decodeNullableSerializableElement(descriptor, 36, IntSerializer, local36)
        bitMask_1 = (bitMask_1 or 16)
        local37 = composite.decodeNullableSerializableElement(descriptor, 37, StringSerializer, local37)
        bitMask_1 = (bitMask_1 or 32)
        local38 = composite.decodeNullableSerializableElement(descriptor, 38, serializers.get(38), local38)
        bitMask_1 = (bitMask_1 or 64)
        local39 = composite.decodeNullableSerializableElement(descriptor, 39, StringSerializer, local39)
        bitMask_1 = (bitMask_1 or 128)
        local40 = composite.decodeNullableSerializableElement(descriptor, 40, StringSerializer, local40)
        bitMask_1 = (bitMask_1 or 256)
        local41 = composite.decodeNullableSerializableElement(descriptor, 41, serializers.get(41), local41)
        bitMask_1 = (bitMask_1 or 512)
        local42 = composite.decodeNullableSerializableElement(descriptor, 42, SourceFilter.Serializer, local42)
        bitMask_1 = (bitMask_1 or 1024)
        local43 = composite.decodeNullableSerializableElement(descriptor, 43, StringSerializer, local43)
        bitMask_1 = (bitMask_1 or 2048)
      } else {
        // Here elements arrive in any order and any of them may be absent. A key seen twice is
        // read again over the earlier value.
        var isDone: Boolean = false
        while (!isDone) {
          // DECODE_DONE ends the loop. An index outside 0..43 stops decoding with
          // UnknownFieldException. Whether an unknown key reaches this point at all depends on the
          // format's settings.
          when (val index = composite.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> isDone = true
            0 -> {
              local0 = composite.decodeNullableSerializableElement(descriptor, 0, serializers.get(0), local0)
              bitMask_0 = (bitMask_0 or 1)
            }
            1 -> {
              local1 = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
              bitMask_0 = (bitMask_0 or 2)
            }
            2 -> {
              local2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
              bitMask_0 = (bitMask_0 or 4)
            }
            3 -> {
              local3 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, local3)
              bitMask_0 = (bitMask_0 or 8)
            }
            4 -> {
              local4 = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, local4)
              bitMask_0 = (bitMask_0 or 16)
            }
            5 -> {
              local5 = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
              bitMask_0 = (bitMask_0 or 32)
            }
            6 -> {
              local6 = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, local6)
              bitMask_0 = (bitMask_0 or 64)
            }
            7 -> {
              local7 = composite.decodeNullableSerializableElement(descriptor, 7, IntSerializer, local7)
              bitMask_0 = (bitMask_0 or 128)
            }
            8 -> {
              local8 = composite.decodeNullableSerializableElement(descriptor, 8, MediaDirectionSerializer, local8)
              bitMask_0 = (bitMask_0 or 256)
            }
            9 -> {
              local9 = composite.decodeNullableSerializableElement(descriptor, 9, serializers.get(9), local9)
              bitMask_0 = (bitMask_0 or 512)
            }
            10 -> {
              local10 = composite.decodeNullableSerializableElement(descriptor, 10, serializers.get(10), local10)
              bitMask_0 = (bitMask_0 or 1024)
            }
            11 -> {
              local11 = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer, local11)
              bitMask_0 = (bitMask_0 or 2048)
            }
            12 -> {
              local12 = composite.decodeNullableSerializableElement(descriptor, 12, StringSerializer, local12)
              bitMask_0 = (bitMask_0 or 4096)
            }
            13 -> {
              local13 = composite.decodeNullableSerializableElement(descriptor, 13, StringSerializer, local13)
              bitMask_0 = (bitMask_0 or 8192)
            }
            14 -> {
              local14 = composite.decodeNullableSerializableElement(descriptor, 14, Connection.Serializer, local14)
              bitMask_0 = (bitMask_0 or 16384)
            }
            15 -> {
              local15 = composite.decodeNullableSerializableElement(descriptor, 15, Rtcp.RtcpSerializer, local15)
              bitMask_0 = (bitMask_0 or 32768)
            }
            16 -> {
              local16 = composite.decodeNullableSerializableElement(descriptor, 16, serializers.get(16), local16)
              bitMask_0 = (bitMask_0 or 65536)
            }
            17 -> {
              local17 = composite.decodeNullableSerializableElement(descriptor, 17, StringSerializer, local17)
              bitMask_0 = (bitMask_0 or 131072)
            }
            18 -> {
              local18 = composite.decodeNullableSerializableElement(descriptor, 18, StringSerializer, local18)
              bitMask_0 = (bitMask_0 or 262144)
            }
            19 -> {
              local19 = composite.decodeNullableSerializableElement(descriptor, 19, serializers.get(19), local19)
              bitMask_0 = (bitMask_0 or 524288)
            }
            20 -> {
              local20 = composite.decodeNullableSerializableElement(descriptor, 20, serializers.get(20), local20)
              bitMask_0 = (bitMask_0 or 1048576)
            }
            21 -> {
              local21 = composite.decodeNullableSerializableElement(descriptor, 21, serializers.get(21), local21)
              bitMask_0 = (bitMask_0 or 2097152)
            }
            22 -> {
              local22 = composite.decodeNullableSerializableElement(descriptor, 22, Simulcast.Serializer, local22)
              bitMask_0 = (bitMask_0 or 4194304)
            }
            23 -> {
              local23 = composite.decodeNullableSerializableElement(descriptor, 23, SimulcastDraft03.Serializer, local23)
              bitMask_0 = (bitMask_0 or 8388608)
            }
            24 -> {
              local24 = composite.decodeNullableSerializableElement(descriptor, 24, serializers.get(24), local24)
              bitMask_0 = (bitMask_0 or 16777216)
            }
            25 -> {
              local25 = composite.decodeNullableSerializableElement(descriptor, 25, BooleanSerializer, local25)
              bitMask_0 = (bitMask_0 or 33554432)
            }
            26 -> {
              local26 = composite.decodeNullableSerializableElement(descriptor, 26, StringSerializer, local26)
              bitMask_0 = (bitMask_0 or 67108864)
            }
            27 -> {
              local27 = composite.decodeNullableSerializableElement(descriptor, 27, IntSerializer, local27)
              bitMask_0 = (bitMask_0 or 134217728)
            }
            28 -> {
              local28 = composite.decodeNullableSerializableElement(descriptor, 28, IntSerializer, local28)
              bitMask_0 = (bitMask_0 or 268435456)
            }
            29 -> {
              local29 = composite.decodeNullableSerializableElement(descriptor, 29, Sctpmap.SctpmapSerializer, local29)
              bitMask_0 = (bitMask_0 or 536870912)
            }
            30 -> {
              local30 = composite.decodeNullableSerializableElement(descriptor, 30, StringSerializer, local30)
              bitMask_0 = (bitMask_0 or 1073741824)
            }
            31 -> {
              local31 = composite.decodeNullableSerializableElement(descriptor, 31, Fingerprint.Serializer, local31)
              bitMask_0 = (bitMask_0 or Int.MIN_VALUE)
            }
            32 -> {
              local32 = composite.decodeNullableSerializableElement(descriptor, 32, serializers.get(32), local32)
              bitMask_1 = (bitMask_1 or 1)
            }
            33 -> {
              local33 = composite.decodeNullableSerializableElement(descriptor, 33, serializers.get(33), local33)
              bitMask_1 = (bitMask_1 or 2)
            }
            34 -> {
              local34 = composite.decodeNullableSerializableElement(descriptor, 34, serializers.get(34), local34)
              bitMask_1 = (bitMask_1 or 4)
            }
            35 -> {
              local35 = composite.decodeNullableSerializableElement(descriptor, 35, IntSerializer, local35)
              bitMask_1 = (bitMask_1 or 8)
            }
            36 -> {
              local36 = composite.decodeNullableSerializableElement(descriptor, 36, IntSerializer, local36)
              bitMask_1 = (bitMask_1 or 16)
            }
            37 -> {
              local37 = composite.decodeNullableSerializableElement(descriptor, 37, StringSerializer, local37)
              bitMask_1 = (bitMask_1 or 32)
            }
            38 -> {
              local38 = composite.decodeNullableSerializableElement(descriptor, 38, serializers.get(38), local38)
              bitMask_1 = (bitMask_1 or 64)
            }
            39 -> {
              local39 = composite.decodeNullableSerializableElement(descriptor, 39, StringSerializer, local39)
              bitMask_1 = (bitMask_1 or 128)
            }
            40 -> {
              local40 = composite.decodeNullableSerializableElement(descriptor, 40, StringSerializer, local40)
              bitMask_1 = (bitMask_1 or 256)
            }
            41 -> {
              local41 = composite.decodeNullableSerializableElement(descriptor, 41, serializers.get(41), local41)
              bitMask_1 = (bitMask_1 or 512)
            }
            42 -> {
              local42 = composite.decodeNullableSerializableElement(descriptor, 42, SourceFilter.Serializer, local42)
              bitMask_1 = (bitMask_1 or 1024)
            }
            43 -> {
              local43 = composite.decodeNullableSerializableElement(descriptor, 43, StringSerializer, local43)
              bitMask_1 = (bitMask_1 or 2048)
            }
            
            else -> throw UnknownFieldException(index)
          }
        }
      }
      // Reached only when every element decoded without throwing. An exception inside the loop
      // propagates before the structure is ended.
      composite.endStructure(descriptor)
      // The masks choose, per field, between the decoded value and the default. An explicit null
      // in the input keeps null, while an absent key yields the default, such as an empty list.
      // The trailing null fills the marker parameter that keeps this constructor apart from the
      // primary one.
      return MediaObject(bitMask_0, bitMask_1, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11, local12, local13, local14, local15, local16, local17, local18, local19, local20, local21, local22, local23, local24, local25, local26, local27, local28, local29, local30, local31, local32, local33, local34, local35, local36, local37, local38, local39, local40, local41, local42, local43, null)
    }
    
    /**
     * Hands the fields to writeSelf between beginStructure and endStructure, so the rules for
     * skipping defaults live in one place.
     */
    public override fun serialize(encoder: Encoder, value: MediaObject) {
      val composite: CompositeEncoder = encoder.beginStructure(descriptor)
      writeSelf(value, composite, descriptor)
      composite.endStructure(descriptor)
    }
    
    init {
      // The element count 44 must equal the number of addElement calls below, and each call's
      // position is that element's index.
      val serialDesc: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("io.evbenor.media.handlers.sdp.MediaObject", Serializer, 44)
      // The true flag marks the element optional, so input may leave out the key; the same flag is
      // on every element.
      serialDesc.addElement("candidates", true)
      // pushAnnotation attaches to the element added just before it, so each pair must stay
      // together and in this order. With Json using alternative names, which is its default,
      // decoding also accepts the key candiates for this element. Writing still uses candidates.
      serialDesc.pushAnnotation(JsonNames("candiates"))
      serialDesc.addElement("iceUfrag", true)
      // Here the alternative name equals the element name, so no extra key is accepted. The same
      // holds for every element below except endOfCandidates.
      serialDesc.pushAnnotation(JsonNames("iceUfrag"))
      serialDesc.addElement("icePwd", true)
      serialDesc.pushAnnotation(JsonNames("icePwd"))
      serialDesc.addElement("endOfCandidates", true)
      // Decoding also accepts the key endOfCandiates for endOfCandidates.
      serialDesc.pushAnnotation(JsonNames("endOfCandiates"))
      serialDesc.addElement("iceOptions", true)
      serialDesc.pushAnnotation(JsonNames("iceOptions"))
      serialDesc.addElement("setup", true)
      serialDesc.pushAnnotation(JsonNames("setup"))
      serialDesc.addElement("mid", true)
      serialDesc.pushAnnotation(JsonNames("mid"))
      serialDesc.addElement("port", true)
      serialDesc.pushAnnotation(JsonNames("port"))
      serialDesc.addElement("direction", true)
      serialDesc.pushAnnotation(JsonNames("direction"))
      serialDesc.addElement("rtp", true)
      serialDesc.pushAnnotation(JsonNames("rtp"))
      serialDesc.addElement("fmtp", true)
      serialDesc.pushAnnotation(JsonNames("fmtp"))
      serialDesc.addElement("type", true)
      serialDesc.pushAnnotation(JsonNames("type"))
      serialDesc.addElement("protocol", true)
      serialDesc.pushAnnotation(JsonNames("protocol"))
      serialDesc.addElement("payloads", true)
      serialDesc.pushAnnotation(JsonNames("payloads"))
      serialDesc.addElement("connection", true)
      serialDesc.pushAnnotation(JsonNames("connection"))
      serialDesc.addElement("rtcp", true)
      serialDesc.pushAnnotation(JsonNames("rtcp"))
      serialDesc.addElement("ext", true)
      serialDesc.pushAnnotation(JsonNames("ext"))
      serialDesc.addElement("msid", true)
      serialDesc.pushAnnotation(JsonNames("msid"))
      serialDesc.addElement("rtcpMux", true)
      serialDesc.pushAnnotation(JsonNames("rtcpMux"))
      serialDesc.addElement("rtcpFb", true)
      serialDesc.pushAnnotation(JsonNames("rtcpFb"))
      serialDesc.addElement("ssrcs", true)
      serialDesc.pushAnnotation(JsonNames("ssrcs"))
      serialDesc.addElement("ssrcGroups", true)
      serialDesc.pushAnnotation(JsonNames("ssrcGroups"))
      serialDesc.addElement("simulcast", true)
      serialDesc.pushAnnotation(JsonNames("simulcast"))
      serialDesc.addElement("simulcast_03", true)
      serialDesc.pushAnnotation(JsonNames("simulcast_03"))
      serialDesc.addElement("rids", true)
      serialDesc.pushAnnotation(JsonNames("rids"))
      serialDesc.addElement("extmapAllowMixed", true)
      serialDesc.pushAnnotation(JsonNames("extmapAllowMixed"))
      serialDesc.addElement("rtcpRsize", true)
      serialDesc.pushAnnotation(JsonNames("rtcpRsize"))
      serialDesc.addElement("sctpPort", true)
      serialDesc.pushAnnotation(JsonNames("sctpPort"))
      serialDesc.addElement("maxMessageSize", true)
      serialDesc.pushAnnotation(JsonNames("maxMessageSize"))
      serialDesc.addElement("sctpmap", true)
      serialDesc.pushAnnotation(JsonNames("sctpmap"))
      serialDesc.addElement("xGoogleFlag", true)
      serialDesc.pushAnnotation(JsonNames("xGoogleFlag"))
      serialDesc.addElement("fingerprint", true)
      serialDesc.pushAnnotation(JsonNames("fingerprint"))
      serialDesc.addElement("rtcpFbTrrInt", true)
      serialDesc.pushAnnotation(JsonNames("rtcpFbTrrInt"))
      serialDesc.addElement("crypto", true)
      serialDesc.pushAnnotation(JsonNames("crypto"))
      serialDesc.addElement("invalid", true)
      serialDesc.pushAnnotation(JsonNames("invalid"))
      serialDesc.addElement("ptime", true)
      serialDesc.pushAnnotation(JsonNames("ptime"))
      serialDesc.addElement("maxptime", true)
      serialDesc.pushAnnotation(JsonNames("maxptime"))
      serialDesc.addElement("label", true)
      serialDesc.pushAnnotation(JsonNames("label"))
      serialDesc.addElement("bandwidth", true)
      serialDesc.pushAnnotation(JsonNames("bandwidth"))
      serialDesc.addElement("framerate", true)
      serialDesc.pushAnnotation(JsonNames("framerate"))
      serialDesc.addElement("bundleOnly", true)
      serialDesc.pushAnnotation(JsonNames("bundleOnly"))
      serialDesc.addElement("imageattrs", true)
      serialDesc.pushAnnotation(JsonNames("imageattrs"))
      serialDesc.addElement("sourceFilter", true)
      serialDesc.pushAnnotation(JsonNames("sourceFilter"))
      serialDesc.addElement("description", true)
      serialDesc.pushAnnotation(JsonNames("description"))
      // Assigned last, after all elements and annotations are in place.
      descriptor = serialDesc
    }
  }
}
