package app.util

import java.io.Closeable
import java.io.IOException
import java.io.InputStream

/** Stream helpers of the settings cache reader (ScreenBinding.loadSettings). */
object StreamUtils {

    /** The whole of [stream] read as UTF-8 text. */
    @JvmStatic
    fun readFully(stream: InputStream): String = stream.bufferedReader(Charsets.UTF_8).readText()

    /** Closes [closeable] if there is one; a failure to close is ignored. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
