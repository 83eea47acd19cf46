// Stand-in for the EMV contactless card reader the app names under kz.garroro.mobile.utils.nfc
// (the EMV-NFC-Paycard library's 2.x parser, which no registry serves: 2.x is absent from Maven
// Central and 3.x has another API and an unresolvable parent POM). Just the called members: it
// selects the payment application and reads its records for the card number and expiry date.
package kz.garroro.mobile.utils.nfc.parser

interface Transciever {
    fun transceive(command: ByteArray): ByteArray
}

/** expireDate as month and year, "MMyyyy", like the camera scanner gives it. */
class EmvCard(val cardNumber: String?, val expireDate: String?, val isNfcLocked: Boolean)

class EmvParser(private val provider: Transciever, private val contactLess: Boolean) {

    fun readEmvCard(): EmvCard? {
        val ppse = (if (contactLess) "2PAY.SYS.DDF01" else "1PAY.SYS.DDF01").toByteArray()
        val dir = provider.transceive(select(ppse))
        val aid = (if (ok(dir)) find(dir, 0x4F) else null) ?: return null
        val app = provider.transceive(select(aid))
        if (sw(app) == 0x6283) return EmvCard(null, null, true)
        if (!ok(app)) return null
        provider.transceive(byteArrayOf(0x80.toByte(), 0xA8.toByte(), 0, 0, 2, 0x83.toByte(), 0, 0))
        for (sfi in 1..10) for (rec in 1..10) {
            val r = provider.transceive(byteArrayOf(0, 0xB2.toByte(), rec.toByte(), ((sfi shl 3) or 4).toByte(), 0))
            if (!ok(r)) break
            val pan = find(r, 0x5A)?.let(::hex)?.trimEnd('F') ?: find(r, 0x57)?.let(::hex)?.substringBefore('D')
            if (!pan.isNullOrEmpty()) return EmvCard(pan, find(r, 0x5F24)?.let(::expiry), false)
        }
        return EmvCard(null, null, false)
    }

    private fun select(name: ByteArray) = byteArrayOf(0, 0xA4.toByte(), 4, 0, name.size.toByte()) + name + byteArrayOf(0)
    private fun sw(r: ByteArray) = if (r.size < 2) 0 else ((r[r.size - 2].toInt() and 0xFF) shl 8) or (r[r.size - 1].toInt() and 0xFF)
    private fun ok(r: ByteArray) = sw(r) == 0x9000
    private fun hex(b: ByteArray) = b.joinToString("") { "%02X".format(it) }

    /** Expiry YYMMDD on the card, "MMyyyy" for the app. */
    private fun expiry(b: ByteArray): String? = hex(b).takeIf { it.length >= 4 }?.let { it.substring(2, 4) + "20" + it.substring(0, 2) }

    /** Walks BER-TLV data, into constructed tags too, for the first value of [tag]. */
    private fun find(data: ByteArray, tag: Int): ByteArray? {
        var i = 0
        while (i < data.size) {
            var t = data[i++].toInt() and 0xFF
            if (t == 0 || t == 0xFF) continue
            val constructed = t and 0x20 != 0
            if (t and 0x1F == 0x1F) do { if (i >= data.size) return null; val n = data[i++].toInt() and 0xFF; t = (t shl 8) or n } while (n and 0x80 != 0)
            if (i >= data.size) return null
            var len = data[i++].toInt() and 0xFF
            if (len > 0x80) { val n = len and 0x7F; len = 0; repeat(n) { if (i < data.size) len = (len shl 8) or (data[i++].toInt() and 0xFF) } }
            if (i + len > data.size) return null
            val value = data.copyOfRange(i, i + len)
            if (t == tag) return value
            if (constructed) find(value, tag)?.let { return it }
            i += len
        }
        return null
    }
}
