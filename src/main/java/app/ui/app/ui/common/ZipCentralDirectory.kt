package app.ui.common

import androidx.compose.foundation.layout.size
import java.io.IOException
import java.io.RandomAccessFile
import java.util.zip.ZipException

/** MultiDex's zip end-of-central-directory search, a copy of the library's internals moved out of JsonUtils' companion: no project file calls it. */
object ZipCentralDirectory {

    // Scans backwards from the end of the file for the end-of-central-directory record.
    @JvmStatic
    @Throws(IOException::class)
    fun findCentralDirectory(file: RandomAccessFile): D.q_2 {
        // A valid zip ends with a 22-byte end-of-central-directory record, so anything shorter
        // cannot hold one and is rejected before any read.
        val length = file.length()
        var position = length - 22L
        var lowest = 0L
        if (position < 0L) {
            throw ZipException("File too short to be a zip file: " + file.length())
        }
        // The record is followed by a comment of at most 65535 bytes, so it must start within
        // the last 22 + 65535 = 65558 bytes. For a 100000-byte file the scan runs from 99978
        // down to 34442; a file under 65558 bytes is scanned down to offset 0.
        val limit = length - 65558L
        if (limit >= 0L) {
            lowest = limit
        }
        // RandomAccessFile.readInt reads big-endian while zip fields are little-endian, so the
        // signature is byte-reversed once here instead of reversing every value read in the
        // loop.
        val signature = Integer.reverseBytes(101010256)
        // The scan moves back one byte at a time, so the match nearest the end of the file
        // wins, even if the same four bytes also appear earlier in the file.
        do {
            file.seek(position)
            if (file.readInt() == signature) {
                // These four two-byte skips pass the disk number, the disk holding the
                // directory start, the entry count on this disk and the total entry count; the
                // next two ints are the directory size and its offset.
                file.skipBytes(2)
                file.skipBytes(2)
                file.skipBytes(2)
                file.skipBytes(2)
                val directory = D.q_2(2)
                // Each field is reversed to little-endian order and masked to stay unsigned,
                // so values above Int.MAX_VALUE do not turn negative. Field c receives the
                // directory size and b receives its offset.
                directory.c = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                directory.b = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                return directory
            }
            position -= 1L
        } while (position >= lowest)
        // Reached only after every candidate offset down to the lower bound failed to match.
        throw ZipException("End Of Central Directory signature not found")
    }
}
