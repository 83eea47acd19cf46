package tlv

import tlvtags.TlvTag

/** One BER-TLV item read from card data: its [tag] and [value] bytes (app.util.compose.readTlv). */
class TlvItem {
    lateinit var tag: TlvTag
    lateinit var value: ByteArray
}
