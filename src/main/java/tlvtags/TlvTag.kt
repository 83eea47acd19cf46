package tlvtags

/**
 * A BER-TLV tag: its [kind] (2 is a constructed tag, a container of further items), its [name] and the raw
 * [bytes] of the tag (app.util.compose.readTlv, findTlvValue, collectTlvs).
 */
class TlvTag(val kind: Int, val name: String, val bytes: ByteArray)
