package app.sheets2

import java.nio.ByteBuffer

/**
 * Tink's byte helpers that R8 merged into AppUtils (Bytes.equal's constant-time compare and the xor
 * variants), split out as they stood there. No file calls them; AppUtils keeps concat, which the keyset's
 * PrefixedCipher calls.
 */
object TinkBytes {
        // Compares without returning early so the running time does not depend on the content.
        @JvmStatic
        fun constantTimeEquals(a: ByteArray?, b: ByteArray?): Boolean {
            if (a == null || b == null) return false
            if (a.size != b.size) return false
            var result = 0
            // The differences are ORed together, so one differing byte leaves result nonzero.
            // Example: {1,2} vs {1,3} gives 0 or (2 xor 3) = 1, so the arrays are unequal.
            for (i in a.indices) { result = result or (a[i].toInt() xor b[i].toInt()) }
            return result == 0
        }

        @JvmStatic
        fun xorBuffers(result: ByteBuffer, x: ByteBuffer, y: ByteBuffer, count: Int) {
            // All three buffers are checked before any byte moves, so a bad count never causes a
            // partial write. Each buffer's position advances by count on success.
            if (count < 0 || x.remaining() < count || y.remaining() < count || result.remaining() < count) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            for (i in 0 until count) {
                result.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun xorBytesRange(xOff: Int, yOff: Int, count: Int, x: ByteArray, y: ByteArray): ByteArray {
            // The check is written as size minus count, not offset plus count, so a large offset
            // cannot overflow into a passing value. Example: an 8-byte x with count 4 allows xOff
            // up to 4.
            if (count < 0 || x.size - count < xOff || y.size - count < yOff) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
            }
            val result = ByteArray(count)
            for (i in 0 until count) {
                result[i] = (x[i + xOff].toInt() xor y[i + yOff].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            // Equal lengths are required here, so the whole-array xor never reads past either
            // input.
            require(x.size == y.size) { "The lengths of x and y should match." }
            return xorBytesRange(0, 0, x.size, x, y)
        }

        /**
         * Unlike the other xor helpers, this one does no bounds check of its own. Out-of-range
         * arguments surface as an ArrayIndexOutOfBoundsException partway through, after earlier
         * bytes of dst have already been changed.
         */
        @JvmStatic
        fun xorInto(count: Int, src: ByteArray, dst: ByteArray, dstOffset: Int) {
            // dst is xored in place, so running the call twice with the same src restores dst.
            for (i in 0 until count) {
                dst[dstOffset + i] = (dst[dstOffset + i].toInt() xor src[i].toInt()).toByte()
            }
        }
}
