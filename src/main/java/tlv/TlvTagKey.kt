package tlv

/** The raw bytes of a tag as a map key, equal by content (the key of [TlvTagRegistry.tagMap]). */
class TlvTagKey(val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean = other is TlvTagKey && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode()
}
