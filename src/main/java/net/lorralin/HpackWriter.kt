/*
 * Encodes HTTP/2 header lists into HPACK header-block bytes appended to out. For each header,
 * writeHeaders picks one of three forms: a full index, a literal with an indexed name, or a
 * literal with a new name. It looks names up in okhttp's static table and in a dynamic table kept
 * here, while writeString and writeInteger emit the primitives. The dynamic table fills its array
 * from the end toward the front, so the newest entry sits at nextEntryIndex + 1 and the oldest at
 * the last slot; insertEntry and evictEntries keep headerCount, dynamicTableByteCount and
 * nextEntryIndex matched to that layout.
 */
package net.lorralin

import java.util.Arrays
import okio.Buffer
import okio.ByteString
import okhttp3.internal.http2.Header
import okhttp3.internal.http2.Hpack as HeaderTables

class HpackWriter(val out: Buffer) {

    /**
     * Byte budget for the dynamic table, counted as the sum of each entry's hpackSize; insertEntry
     * evicts to stay at or below it.
     */
    var dynamicTableHeaderSizeLimit: Int = 4096

    var dynamicTable: Array<Header?> = arrayOfNulls(8)
    /**
     * Next free slot; occupied slots run from here + 1 to lastIndex, so an empty table has it at
     * lastIndex.
     */
    var nextEntryIndex: Int = dynamicTable.lastIndex
    var headerCount: Int = 0
    var dynamicTableByteCount: Int = 0
    var tableSizeUpdatePending: Boolean = false
    var minHeaderTableSize: Int = Integer.MAX_VALUE

    /**
     * Evicts the oldest entries of the dynamic table until at least [count] bytes have been freed.
     */
    fun evictEntries(count: Int) {
        if (count <= 0) return
        var bytesToEvict = count
        var evictedCount = 0
        // Walks from the oldest entry toward the newest and removes whole entries, so more than
        // count bytes may be freed. Example: entries of 60, 50 and 40 bytes from oldest to newest
        // with count 70 evict the first two (70, then 10, then -40 left).
        for (j in dynamicTable.lastIndex downTo nextEntryIndex) {
            if (bytesToEvict <= 0) break
            val evictedEntrySize = dynamicTable[j]!!.hpackSize
            bytesToEvict -= evictedEntrySize
            dynamicTableByteCount -= evictedEntrySize
            headerCount--
            evictedCount++
        }

        // Slides the surviving newer entries toward the end by evictedCount so they again end at
        // lastIndex; in the example, in an 8-slot table, the 40-byte entry moves from slot 5 to
        // slot 7.
        System.arraycopy(
            dynamicTable, nextEntryIndex + 1,
            dynamicTable, nextEntryIndex + 1 + evictedCount, headerCount
        )
        Arrays.fill(dynamicTable, nextEntryIndex + 1, nextEntryIndex + 1 + evictedCount, null)
        nextEntryIndex += evictedCount
    }

    /**
     * Inserts [entry] at the front of the dynamic table, evicting older entries as needed. An entry
     * larger than [dynamicTableHeaderSizeLimit] clears the table instead. This is not an error
     * condition.
     */
    fun insertEntry(entry: Header) {
        val entryByteCount = entry.hpackSize

        // Clears the table if the new entry is larger than the table's limit.
        if (entryByteCount > dynamicTableHeaderSizeLimit) {
            dynamicTable.fill(null, 0, dynamicTable.size)
            nextEntryIndex = dynamicTable.lastIndex
            headerCount = 0
            dynamicTableByteCount = 0
            return // Not an error to insert an entry larger than the table-- just clears the table.
        }

        // Evict headers from the table if necessary.
        val bytesToEvict = dynamicTableByteCount + entryByteCount - dynamicTableHeaderSizeLimit
        // A result of zero or less means the entry already fits, and evictEntries returns at once.
        evictEntries(count = bytesToEvict)

        // Grow the table if it is full.
        if (headerCount + 1 > dynamicTable.size) {
            val doubled = arrayOfNulls<Header>(dynamicTable.size * 2)
            // Old entries go into the upper half, keeping the newest-toward-front layout, and the
            // new free slot is the one just below them.
            System.arraycopy(dynamicTable, 0, doubled, dynamicTable.size, dynamicTable.size)
            nextEntryIndex = dynamicTable.lastIndex
            dynamicTable = doubled
        }
        dynamicTable[nextEntryIndex--] = entry
        headerCount++
        dynamicTableByteCount += entryByteCount
    }

    /**
     * Encode using Huffman encoding if the result will be smaller than the original bytes, otherwise
     * no Huffman.
     */
    fun writeString(data: ByteString) {
        // The Huffman length is the total code bits rounded up to whole bytes: 61 bits gives (61 +
        // 7) shr 3 = 8, so a 10-byte input is Huffman-encoded.
        val huffmanBytesSize = (0 until data.size)
            .sumOf { FileShareResultCoroutine.CODE_LENGTHS[data[it].toInt() and 0xFF].toLong() }
            .let { (it + 7L) shr 3 }.toInt()
        if (huffmanBytesSize < data.size) {
            val huffmanBytesBuffer = Buffer()

            var accumulator = 0L
            var accumulatorBits = 0
            for (i in 0 until data.size) {
                val char = data[i].toInt() and 0xFF
                val code = FileShareResultCoroutine.CODES[char]
                val encodedLength = FileShareResultCoroutine.CODE_LENGTHS[char]
                // Bits are appended at the low end; writeByte keeps only the low 8 bits, so older
                // bits left higher in the Long do no harm.
                accumulator = accumulator shl encodedLength.toInt()
                accumulator = accumulator or code.toLong()
                accumulatorBits += encodedLength
                while (accumulatorBits >= 8) {
                    val accSizeDec = accumulatorBits - 8
                    huffmanBytesBuffer.writeByte((accumulator shr accSizeDec).toInt())
                    accumulatorBits = accSizeDec
                }
            }

            if (accumulatorBits > 0) {
                accumulator = accumulator shl (8 - accumulatorBits)
                // Pads the last partial byte with one bits: with 5 bits pending, shl 3 and then or
                // 0x07 fill the low 3 bits.
                accumulator = accumulator or (0xffL ushr accumulatorBits)
                huffmanBytesBuffer.writeByte(accumulator.toInt())
            }

            val byte = huffmanBytesBuffer.readByteString()
            writeInteger(value = byte.size, prefixMask = 0x7f, bits = 0x80)
            out.write(byte)
        } else {
            writeInteger(value = data.size, prefixMask = 0x7f, bits = 0)
            out.write(data)
        }
    }

    fun writeHeaders(headerBlock: ArrayList<Header>) {
        // Emits dynamic table size updates before any header: the recorded smaller size first when
        // there is one, then the current limit.
        if (tableSizeUpdatePending) {
            if (minHeaderTableSize < dynamicTableHeaderSizeLimit) writeInteger(minHeaderTableSize, 0x1f, 0x20)
            tableSizeUpdatePending = false
            minHeaderTableSize = Integer.MAX_VALUE
            writeInteger(value = dynamicTableHeaderSizeLimit, prefixMask = 0x1f, bits = 0x20)
        }
        var j = 0
        for (i in headerBlock.indices) {
            val header = headerBlock[i]
            val name = header.name.toAsciiLowercase()
            val value: ByteString = header.value
            var headerIndex: Int
            val staticIndex = HeaderTables.NAME_TO_FIRST_INDEX[name]
            if (staticIndex != null) {
                headerIndex = staticIndex + 1
                // In RFC 7541's static table, 1-based indices 2 to 7 are pairs that share a name
                // but have different values, so the value is checked against this entry and the
                // one after it; j keeps the name index for a literal.
                if (headerIndex in 2..7) {
                    if (HeaderTables.STATIC_HEADER_TABLE[staticIndex].value == value) {
                        j = headerIndex
                    } else if (HeaderTables.STATIC_HEADER_TABLE[headerIndex].value == value) {
                        j = headerIndex
                        headerIndex = staticIndex + 2
                    } else {
                        j = headerIndex
                        headerIndex = -1
                    }
                } else {
                    j = headerIndex
                    headerIndex = -1
                }
            } else {
                j = -1
                headerIndex = -1
            }
            if (headerIndex == -1) {
                // Scans newest to oldest; k - nextEntryIndex is the 1-based dynamic position, and
                // adding the static table size gives the HPACK index, so with nextEntryIndex 4 and
                // 61 static entries, slot 5 is index 62.
                for (k in (nextEntryIndex + 1) until dynamicTable.size) {
                    if (dynamicTable[k]!!.name == name) {
                        if (dynamicTable[k]!!.value == value) {
                            headerIndex = k - nextEntryIndex
                            headerIndex += HeaderTables.STATIC_HEADER_TABLE.size
                            break
                        } else if (j == -1) {
                            j = k - nextEntryIndex + HeaderTables.STATIC_HEADER_TABLE.size
                        }
                    }
                }
            }
            if (headerIndex != -1) {
                writeInteger(value = headerIndex, prefixMask = 0x7f, bits = 0x80)
            } else if (j == -1) {
                out.writeByte(0x40)
                writeString(name)
                writeString(value)
                insertEntry(header)
            } else if (name.startsWith(Header.PSEUDO_PREFIX) && Header.TARGET_AUTHORITY != name) {
                // Pseudo-headers other than :authority go out as literals without indexing, with a
                // 4-bit name index, and are not added to the table.
                writeInteger(value = j, prefixMask = 0x0f, bits = 0x00)
                writeString(value)
            } else {
                writeInteger(value = j, prefixMask = 0x3f, bits = 0x40)
                writeString(value)
                insertEntry(header)
            }
        }
    }

    /**
     * Writes [value] as an HPACK integer with the given prefix mask and flag bits.
     */
    fun writeInteger(value: Int, prefixMask: Int, bits: Int) {
        // A value equal to prefixMask still takes the long form, ending with a zero byte. Example:
        // 1337 with prefix 0x1f writes bits or 0x1f, then 0x9a (26 plus the continue bit), then
        // 10.
        if (value < prefixMask) {
            out.writeByte(bits or value) // Fits in the prefix byte.
            return
        }

        // Write the prefix.
        out.writeByte(bits or prefixMask)

        var value = value - prefixMask

        // Write 7 bits at a time 'til we're done.
        while (value >= 0x80) {
            val b = value and 0x7f
            out.writeByte(0x80 or b)
            value = value ushr 7
        }
        out.writeByte(value)
    }

}
