package kz.garroro.mobile.start

import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep

/**
 * The device's part of NFC: the chip of the contactless card held to the phone (the driver's `nfc <number> <YYMM>`)
 * answers the reader's commands as an EMV payment card does: the payment directory (2PAY.SYS.DDF01) names its
 * application, the application is selected, processing starts, and record 1 of file 1 holds the number (5A) and the
 * expiry (5F24, YYMMDD). Registered for every test in robolectric.properties.
 */
@Implements(IsoDep::class)
class ShadowContactlessCard : ShadowIsoDep() {

    @Implementation
    override fun transceive(data: ByteArray): ByteArray {
        val (number, expiry) = held ?: return NOT_FOUND
        val command = hex(data)
        return when {
            command.startsWith("00A40400") && command.contains(hex("2PAY.SYS.DDF01".toByteArray())) ->
                tlv("6F", tlv("84", hex("2PAY.SYS.DDF01".toByteArray())) + tlv("A5", tlv("BF0C", tlv("61", tlv("4F", AID)))))
            command.startsWith("00A40400") && command.contains(AID) -> tlv("6F", tlv("84", AID))
            command.startsWith("80A8") -> tlv("77", tlv("82", "1980") + tlv("94", "08010100"))
            command.startsWith("00B2010C") -> tlv("70", tlv("5A", number) + tlv("5F24", expiry + "31"))
            else -> return NOT_FOUND
        }.let { bytes(it + "9000") }
    }

    companion object {
        /** The card held to the phone: its number and expiry (YYMM). */
        var held: Pair<String, String>? = null

        private const val AID = "A0000000041010"
        private val NOT_FOUND = bytes("6A83")

        private fun hex(b: ByteArray) = b.joinToString("") { "%02X".format(it) }
        private fun bytes(hex: String) = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        private fun tlv(tag: String, value: String) = tag + "%02X".format(value.length / 2) + value
    }
}
