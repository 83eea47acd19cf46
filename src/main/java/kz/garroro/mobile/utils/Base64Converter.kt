package kz.garroro.mobile.utils

import android.util.Base64
import kz.garroro.mobile.common.Log

object Base64Converter {
    /**
     * Converts [ByteArray] array of bytes to [String]
     * @see [Base64.encodeToString]
     * @return String of encoded bytes
     */
    fun toString(byteArray: ByteArray): String? =
        try {
            // DEFAULT inserts line breaks into long output.
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to  encode to String", e))
            null
        }

    /**
     * Converts [String] to array of bytes
     * @see [Base64.decode]
     * @return Array of bytes
     */
    fun toBase64(string: String): ByteArray? =
        try {
            // Malformed input throws IllegalArgumentException, which is turned into null here.
            Base64.decode(string, Base64.DEFAULT)
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to  decode to ByteArray", e))
            null
        }
}
