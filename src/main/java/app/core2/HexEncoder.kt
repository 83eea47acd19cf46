package app.core2

import java.io.IOException

/**
 * The hexadecimal decoder that R8 merged into TaggedHolder (kind 6: the hex alphabet, its reverse
 * lookup table and the decode of a hex string to bytes), split out as it stood there. No file
 * builds it with kind 6 or calls it; it stays listed.
 */
class HexEncoder(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) {

    constructor(kind: Int) : this(kind, null, null) {
        var index = 0
        val bArr: ByteArray
        when (kind) {
            6 -> {
                // Hex alphabet and its reverse lookup table; upper-case letters map like lower-case ones.
                this.primary = byteArrayOf(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102)
                this.secondary = ByteArray(128)
                val bArr2 = this.secondary as ByteArray
                var index2 = 0
                while (true) {
                    if (index2 >= bArr2.size) {
                        break
                    }
                    // Every slot starts at -1 so only the sixteen hex digits decode to a
                    // non-negative value.
                    bArr2[index2] = -1
                    index2++
                }
                bArr = this.primary as ByteArray
                while (true) {
                    if (index >= bArr.size) {
                        break
                    }
                    bArr2[bArr[index].toInt()] = index.toByte()
                    index++
                }
                // Upper-case A to F take the same values as lower-case a to f, 10 to 15.
                bArr2[65] = bArr2[97]
                bArr2[66] = bArr2[98]
                bArr2[67] = bArr2[99]
                bArr2[68] = bArr2[100]
                bArr2[69] = bArr2[101]
                bArr2[70] = bArr2[102]
            }
        }
    }

    @Throws(IOException::class)
    fun hexToBytes(i: Int, s: String): ByteArray {
        // i is the number of characters to decode from the start of s; it must be non-negative and
        // at most s.length.
        if (i < 0 || s.length - i < 0) {
            throw IndexOutOfBoundsException("invalid offset and/or length specified")
        }
        if ((i and 1) != 0) {
            throw IOException("a hexadecimal encoding must have an even number of characters")
        }
        // Two characters make one byte, so 6 characters decode to 3 bytes.
        val result = ByteArray(i ushr 1)
        var j = 0
        for (index in result.indices) {
            val charAt = s[j]
            val decodingTable = this.secondary as ByteArray
            // Characters with a code of 128 or above fall outside the 128-entry table and throw
            // instead of reporting a bad hex digit.
            val high = decodingTable[charAt.code]
            j++
            val low = s[j]
            // Unknown characters map to -1, and OR-ing with -1 leaves the result negative, so a
            // bad character in either half is caught by the check below.
            val value = decodingTable[low.code].toInt() or (high.toInt() shl 4)
            if (value < 0) {
                throw IOException("invalid characters encountered in Hex string")
            }
            result[index] = value.toByte()
            j++
        }
        return result
    }
}
