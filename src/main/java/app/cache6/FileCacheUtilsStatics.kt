package app.cache6

import android.content.Context
import android.net.Uri
import app.callback.ErrorLogger
import app.deferred2.DeferredResultHolder
import app.json.JSObject
import java.io.File
import java.nio.charset.Charset

/**
 * The file cache helpers of FileCacheUtils.kt as statics, the form most callers use
 * (FileCacheUtils.getCacheDir(context, path)); each one calls the helper of that file.
 */
object FileCacheUtils {
    @JvmStatic
    val fileCharset: Charset get() = UTF8

    /** The cache's error log (the file's `logger`), that failed cache reads and deletes report to. */
    @JvmStatic
    val errorReporter: ErrorLogger get() = logger

    @JvmStatic
    fun getCacheDir(context: Context, path: String): File? = context.getCacheDir(path)

    @JvmStatic
    fun cacheDir(context: Context, path: String): File? = context.getCacheDir(path)

    @JvmStatic
    fun create(dir: File?, targetSize: Long, maxSize: Long): FileSink = app.cache6.create(dir, targetSize, maxSize)

    @JvmStatic
    fun clearDirectory(dir: File) = dir.clearDirectory()

    @JvmStatic
    fun delete(dir: File) = dir.clearDirectory()

    @JvmStatic
    fun sizeOf(file: File): Long = file.directorySize()

    @JvmStatic
    fun displayPath(path: String): String = path.maskDigits()

    @JvmStatic
    fun getFileSize(context: Context, uri: Uri): Long = uri.getFileSize(context)

    @JvmStatic
    fun listFilesRecursive(dir: File): ArrayList<File> = dir.listFilesRecursive()

    /**
     * Reads [fileName] from [sink] through [reader] (the JSON parser of the stored payload); the
     * name must be set by then.
     */
    @JvmStatic
    internal fun readFromCache(sink: FileSink, fileName: String?, reader: (JSObject) -> Any?): DeferredResultHolder =
        sink.readFromCache(fileName!!, reader as (Any?) -> Unit) as DeferredResultHolder
}
