package tlv

import tlvtags.TlvTag

/**
 * The known BER-TLV tags by their raw bytes; readTlv gives a tag not found here an "[UNKNOWN TAG]" placeholder.
 * No caller of the first commit registers or names a tag, so it starts empty.
 */
object TlvTagRegistry {
    @JvmField
    val tagMap: MutableMap<TlvTagKey, TlvTag> = HashMap()
}
