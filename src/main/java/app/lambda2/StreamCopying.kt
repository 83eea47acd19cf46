@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.min
import reader.ByteInput
import writer.ByteOutput

// Stream copy and quiet close helpers, copies of a library's internals moved out of BadgeConverter: no project file calls them.

fun copyStream(
    inputStream: InputStream,
    outputStream: OutputStream
) {
    // Streams are read to end of stream (−1) but never closed here. Closing stays with the caller.
    val bByte = ByteArray(DEFAULT_BUFFER_SIZE)
    while (true) {
        val bytesRead = inputStream.read(bByte)
        if (bytesRead == -1) break
        outputStream.write(bByte, 0, bytesRead)
    }
}

/**
 * Each read must return exactly the requested count, so a short read throws even if more data
 * would follow. A byteCount of zero or less writes nothing. For example, 10000 bytes are copied as
 * 8192, then 1808.
 */
fun ByteInput.copyBytesCounted(outputStream: ByteOutput, byteCount: Int) {
    val bByte = ByteArray(DEFAULT_BUFFER_SIZE)
    var totalBytesWritten = byteCount
    while (totalBytesWritten > 0) {
        val maxReadSize = min(totalBytesWritten, DEFAULT_BUFFER_SIZE)
        val bytesRead = this.read(bByte, 0, maxReadSize)
        if (bytesRead != maxReadSize) {
            throw IOException(
                    "Failed to copy the given amount of bytes from the inputstream to the output stream."
            )
        }
        totalBytesWritten -= bytesRead
        outputStream.write(bByte, 0, bytesRead)
    }
}

fun Closeable?.closeQuietly() {
    // A null receiver is a no-op. Runtime exceptions are rethrown, and checked exceptions such as
    // IOException are swallowed.
    try {
        this?.close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (ignored: Exception) {
        // ignore
    }
}
