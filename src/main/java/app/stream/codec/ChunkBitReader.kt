/*
 * Yields, inside a sequence builder, each element whose metadata byte is below 128. It scans the
 * metadata words as groups of eight slot bytes and records each slot index on the target before
 * yielding.
 */
package app.stream.codec

import match.MatchIterator

class ChunkBitReader(
    private val source: BaseCell,
    private val target: MatchIterator,
) {
    suspend fun SequenceScope<Any?>.read() {
        val words = source.metadata
        // The final metadata word is never scanned, so fewer than two words yield nothing.
        val last = words.size - 2
        if (last < 0) return

        var wordIndex = 0
        while (true) {
            val word = words[wordIndex]
            if (word.inv() shl 7 and word and -9187201950435737472L != -9187201950435737472L) {
                // the group holds at least one full slot; the last group is checked over seven slots only
                val count = 8 - ((wordIndex - last).inv() ushr 31)
                var shift = 0
                while (shift < count) {
                    val byte = (word ushr (shift shl 3)) and 255L
                    if (byte < 128L) {
                        // Word 2 at shift 3 gives slot 19.
                        val index = (wordIndex shl 3) + shift
                        target.currentIndex = index
                        yield(source.elements[index])
                    }
                    shift++
                }
                if (shift != 8) return
            }

            if (wordIndex == last) return
            wordIndex++
        }
    }
}
