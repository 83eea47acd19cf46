package app.io

import app.callback.ErrorLogger
import java.io.File

/**
 * One write of the file cache (FileCache.putString), run on the cache's single writer thread:
 * [text] replaces the file [fileName] in [dir] as UTF-8 (the cache's charset), and [onWritten] then
 * gets the number of bytes written, which the cache adds to its size before trimming. A failed
 * write is logged and reports nothing, so the cache's size stays as it was.
 */
class FileWriteTask(
    private val dir: File,
    private val fileName: String,
    private val text: String,
    private val onWritten: (Any?) -> Any?,
) : Runnable {

    override fun run() {
        try {
            val bytes = text.toByteArray(Charsets.UTF_8)
            File(dir, fileName).writeBytes(bytes)
            onWritten(bytes.size.toLong())
        } catch (e: Exception) {
            ErrorLogger().onError(Exception("Failed to write file $fileName to cache", e))
        }
    }
}
