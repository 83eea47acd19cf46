package app.bridge

import asn1.EncodableElement
import asn1.EncodingStream
import asn1.PrimitiveElement
import asn1.SubEncodingStream
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * The ASN.1 output stream that R8 merged into MultiTypeHandler (DER/BER tags, lengths and elements written
 * to the byte stream in target, with its size helpers), split out as it stood there. No project file calls
 * these writers or builds MultiTypeHandler over a byte stream; it stands on ASN.1 copies that are not
 * built, so it stays listed.
 */
class Asn1OutputStream(@JvmField val target: Any?, @JvmField val kind: Int) {

    @Throws(IOException::class)
    fun writeRawByte(value: Int) {
        (target as ByteArrayOutputStream).write(value)
    }

    @Throws(IOException::class)
    fun writeRawBytes(buffer: ByteArray, offset: Int, length: Int) {
        (target as ByteArrayOutputStream).write(buffer, offset, length)
    }

    // Values of 128 and above use the long form: a byte count with the high bit set, then the big-endian bytes.
    @Throws(IOException::class)
    fun writeVarint32(value: Int) {
        var remaining = value
        if (remaining >= 128) {
            // Bytes are filled from the end of a 5-byte buffer backwards. For 300 this gives 0x82
            // 0x01 0x2C: a count of 2 with the high bit set, then 0x012C.
            var end = 5
            val buffer = ByteArray(5)
            while (true) {
                val position = end - 1
                buffer[position] = remaining.toByte()
                remaining = remaining ushr 8
                if (remaining == 0) {
                    // Steps back over the byte just written to reach the slot for the count byte.
                    // 5 - position is the number of value bytes.
                    end -= 2
                    buffer[end] = ((5 - position) or 0x80).toByte()
                    // The slice starts at the count byte and runs to the end of the buffer, so its
                    // length is 6 - position.
                    writeRawBytes(buffer, end, 6 - position)
                    return
                }
                end = position
            }
        }
        // Values under 128 are written as a single byte, the short form.
        writeRawByte(remaining)
    }

    @Throws(IOException::class)
    fun writeMessageArray(elements: Array<EncodableElement>) {
        for (element in elements) {
            element.toPrimitive().encodeTo(this, true)
        }
    }

    @Throws(IOException::class)
    fun writeByteArrayField(bytes: ByteArray, tag: Int, withTag: Boolean) {
        writeOptionalTag(tag, withTag)
        // The length prefix uses the same form that varintSize measures, so sizeWithTag stays
        // consistent with what is written.
        writeVarint32(bytes.size)
        writeRawBytes(bytes, 0, bytes.size)
    }

    @Throws(IOException::class)
    fun writeNestedMessages(withTag: Boolean, tag: Int, elements: Array<EncodableElement>) {
        writeOptionalTag(tag, withTag)
        // 0x80 marks an indefinite length. The contents are closed by the two zero end-of-contents
        // bytes written after the elements.
        writeRawByte(128)
        writeMessageArray(elements)
        writeRawByte(0)
        writeRawByte(0)
    }

    // Numbers of 31 and above follow a 0x1f marker in base-128 groups, high bit set on all but the last.
    @Throws(IOException::class)
    fun writeTaggedLength(flags: Int, value: Int) {
        var number = value
        if (number < 31) {
            // Small numbers fit in the low five bits of the flags byte.
            writeRawByte(flags or number)
        } else {
            val buffer = ByteArray(6)
            var position = 5
            // Groups are written from the end. For 200 this gives flags|0x1f, 0x81, 0x48: the last
            // group has no high bit, and earlier groups do.
            buffer[5] = (number and 0x7f).toByte()
            while (number > 127) {
                number = number ushr 7
                position--
                buffer[position] = ((number and 0x7f) or 0x80).toByte()
            }
            position--
            buffer[position] = (flags or 0x1f).toByte()
            // The result is 6 - position bytes, which matches what headerSize reports for the same
            // number.
            writeRawBytes(buffer, position, 6 - position)
        }
    }

    @Throws(IOException::class)
    fun writeOptionalTag(tag: Int, withTag: Boolean) {
        if (withTag) {
            writeRawByte(tag)
        }
    }

    @Throws(IOException::class)
    fun writeMessage(element: PrimitiveElement) {
        element.encodeTo(this, true)
    }

    @Throws(IOException::class)
    fun writeMessages(elements: Array<PrimitiveElement>) {
        for (element in elements) {
            element.encodeTo(this, true)
        }
    }

    fun openStream(): EncodingStream {
        return EncodingStream(
            target as ByteArrayOutputStream,
            5
        )
    }

    fun openSubStream(): SubEncodingStream {
        return SubEncodingStream(
            target as ByteArrayOutputStream,
            5
        )
    }

    companion object {
        // One byte below 128, otherwise a count byte plus one byte per significant byte.
        @JvmStatic
        fun varintSize(value: Int): Int {
            var remaining = value
            // Must stay in step with writeVarint32. For 300 it gives 3: a count byte plus two
            // value bytes.
            if (remaining < 128) {
                return 1
            }
            var size = 2
            while (true) {
                remaining = remaining ushr 8
                if (remaining == 0) return size
                size++
            }
        }

        @JvmStatic
        fun sizeWithTag(length: Int, withTag: Boolean): Int {
            // The tag, when present, is always a single byte.
            return varintSize(length) + (if (withTag) 1 else 0) + length
        }

        @JvmStatic
        fun headerSize(value: Int): Int {
            var remaining = value
            // Must stay in step with writeTaggedLength. For 200 it gives 3: a marker byte plus two
            // seven-bit groups.
            if (remaining < 31) {
                return 1
            }
            var size = 2
            while (true) {
                remaining = remaining ushr 7
                if (remaining == 0) return size
                size++
            }
        }
    }
}
