package app.core2

import W2.s_2
import Z3.y_2
import Z3.z_2

/**
 * Media3's MPEG-PS timestamp seeker that R8 merged into TaggedHolder (the binary search over pack
 * SCR values and its seek-finished reset), split out as it stood there. No file builds it; it
 * stands on copies of media3 extractor internals that are not built, so it stays listed.
 */
class PsScrSeeker(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) : t3.g_2 {

    constructor(timestampAdjuster: W2.x) : this(9, timestampAdjuster, s_2())

    override fun c(input: t3.i_2, targetTimestamp: Long): t3.f_2 {
        val startPosition = input.i
        // Reads at most 20000 bytes from the current position, or fewer when the input ends
        // sooner; starting 5000 bytes before the end gives a 5000-byte window.
        val min = minOf(20000L, input.e - startPosition).toInt()
        val buffer = this.secondary as s_2
        buffer.C(min)
        input.l(buffer.a, 0, min, false)
        var dataAlignmentPosition = -1
        var timeOfScrSample = -9223372036854775807L
        var nextStartCodeOffset = -1
        while (buffer.a() >= 4) {
            val data = buffer.a
            val position = buffer.b
            // 442 is the pack start code value as returned by y_2.a; any other value advances one
            // byte so the scan resyncs at every offset.
            if (y_2.a(position, data) != 442) {
                buffer.G(1)
            } else {
                buffer.G(4)
                val readScrValueFromPack = z_2.c(buffer)
                // A pack whose SCR cannot be read is skipped for timing but still stepped over
                // below.
                if (readScrValueFromPack != -9223372036854775807L) {
                    val timeUs = (this.primary as W2.x).b(readScrValueFromPack)
                    if (timeUs > targetTimestamp) {
                        // If the first usable SCR already lies past the target, the target comes
                        // before this window, so the result carries that time with the window
                        // start; otherwise the search settles on the previous pack.
                        return if (timeOfScrSample == -9223372036854775807L) {
                            t3.f_2(timeUs, -1, startPosition)
                        } else {
                            t3.f_2(-9223372036854775807L, 0, startPosition + dataAlignmentPosition)
                        }
                    }
                    // A pack within 100000 time units (100 ms if these are microseconds) below the
                    // target is close enough, so the search ends at the current buffer position.
                    if (100000 + timeUs > targetTimestamp) {
                        return t3.f_2(-9223372036854775807L, 0, startPosition + buffer.b)
                    }
                    // The latest SCR at or below the target and its offset are kept as the
                    // fallback answer.
                    timeOfScrSample = timeUs
                    dataAlignmentPosition = buffer.b
                }
                val packetEnd = buffer.c
                // Skips the rest of the current pack; falls back to the buffer end when data is short.
                do {
                    if (buffer.a() < 10) {
                        buffer.F(packetEnd)
                    } else {
                        buffer.G(9)
                        // Only the low three bits of this byte give the stuffing length, so it is
                        // 0 to 7.
                        val stuffingLength = buffer.t() and 7
                        if (buffer.a() < stuffingLength) {
                            buffer.F(packetEnd)
                        } else {
                            buffer.G(stuffingLength)
                            if (buffer.a() < 4) {
                                buffer.F(packetEnd)
                            } else {
                                val data2 = buffer.a
                                val position2 = buffer.b
                                // 443 is the value y_2.a returns for a system header, which is
                                // skipped by its own length field.
                                if (y_2.a(position2, data2) == 443) {
                                    buffer.G(4)
                                    val pesPacketLength = buffer.z()
                                    if (buffer.a() < pesPacketLength) {
                                        buffer.F(packetEnd)
                                        break
                                    }
                                    buffer.G(pesPacketLength)
                                }
                                while (buffer.a() >= 4) {
                                    val data3 = buffer.a
                                    var offset = y_2.a(buffer.b, data3)
                                    // Stops at the next pack (442), at 441, or at any four bytes
                                    // whose top three bytes are not the 00 00 01 prefix.
                                    if (offset == 442 || offset == 441 || (offset ushr 8) != 1) {
                                        break
                                    }
                                    buffer.G(4)
                                    if (buffer.a() < 2) {
                                        buffer.F(packetEnd)
                                        break
                                    }
                                    offset = buffer.z()
                                    // Clamped to the buffer limit so a length that runs past the
                                    // data cannot move the position beyond it.
                                    val newPosition = minOf(buffer.c, buffer.b + offset)
                                    buffer.F(newPosition)
                                }
                            }
                        }
                    }
                } while (false)
                // Records where the next pack search starts, which the final answer uses when no
                // pack passed the target.
                nextStartCodeOffset = buffer.b
            }
        }
        // Reaching here means every readable SCR was below the target minus the 100000 margin;
        // with no SCR at all, t3.f_2.d is returned.
        return if (timeOfScrSample != -9223372036854775807L) {
            t3.f_2(timeOfScrSample, -2, startPosition + nextStartCodeOffset)
        } else {
            t3.f_2.d
        }
    }

    override fun g() {
        val bArr = W2.A_2.f
        val output = this.secondary as s_2
        output.D(bArr.size, bArr)
    }
}
