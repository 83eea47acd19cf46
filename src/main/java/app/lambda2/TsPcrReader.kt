@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import androidx.media3.common.util.ParsableByteArray as ParsableBytes

// Media3's transport stream PCR read, a copy of the library's internals moved out of BadgeConverter: no project file calls it.

// Reads the 33-bit program clock reference base from a transport stream packet, or returns the unset time.
fun readPcrTimestamp(s: ParsableBytes, position: Int, PID: Int): Long {
    s.setPosition(position)
    // The check needs 4 header bytes plus the adaptation field length byte. Shorter input returns
    // the unset time without reading.
    if (s.bytesLeft() < 5) {
        return -9223372036854775807L
    } else {
        val tpsHeader = s.readInt()
        if ((0x800000 and (tpsHeader))!=0) {  // transport error indicator set
            return -9223372036854775807L
        }
        // Bits 8–20 of the header are the 13-bit packet id. Packets for any other id yield the
        // unset time.
        val pcrPID = (((0x1fff00 and tpsHeader) shr 8))
        if(pcrPID != (PID)){
            return -9223372036854775807L
        }
        val adaptationFieldExist = (0x20 and (tpsHeader))!=0  // adaptation field exist
        // The adaptation field must be at least 7 bytes long: 1 flags byte plus 6 PCR bytes. Flag
        // 0x10 marks a PCR as present. The && order matters, because each readUnsignedByte
        // advances the position.
        val hasPcr =
            adaptationFieldExist && s.readUnsignedByte() >= 7 && s.bytesLeft() >= 7 &&
                    (0x10 and (s.readUnsignedByte())) == 16
        if(hasPcr){
            val bytes = ByteArray(6)
            s.readBytes(bytes,0,6)
            // 8+8+8+8 bits from bytes 0–3, plus the top bit of byte 4, give the 33-bit base. The
            // low 7 bits of byte 4 and all of byte 5 are read but dropped.
            return (bytes[0].toLong() and 0xFF shl 25) or
                    (bytes[1].toLong() and 0xFF shl 17) or
                    (bytes[2].toLong() and 0xFF shl 9) or
                    (bytes[3].toLong() and 0xFF shl 1) or
                    (bytes[4].toLong() and 0xFF shr 7)
        }
        else{
            return -9223372036854775807L
        }

    }
}
