/*
 * Helpers around the file cache and the files and uris it works with. create hands back a
 * FileCache only for a usable folder and otherwise the shared NoOpCache, so callers always get a
 * FileSink. clearDirectory empties a folder on an IO coroutine and reports the outcome through a
 * CompletableDeferred. The Uri helpers find the extension, mime type and size, using the
 * ContentResolver for content uris and the uri string or path otherwise. directorySize and
 * listFilesRecursive walk folder trees, and readFromCache sends a read through putConfig.
 */
package app.cache6

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.callback.ErrorLogger
import kotlinx.coroutines.CompletableDeferred
import app.coroutines.CoroutineLauncher
import app.deferred2.DeferredResultHolder
import app.deferred2.TargetHolder
import app.facecheck3.LambdaDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Locale

val UTF8 = Charset.forName("UTF-8")

internal val logger = ErrorLogger()

fun create(
        dir: File?,
        targetSize: Long,
        maxSize: Long
): FileSink {
    // A null folder, or one that is not a directory and cannot be created, gets NoOpCache.
    return if (dir != null && (dir.isDirectory || dir.mkdirs())) {
        FileCache(dir, targetSize, maxSize)
    } else {
        NoOpCache.instance
    }
}

fun Context.getCacheDir(path: String): File? {
    val d = File(cacheDir, "common/" + path)
    if (d.isDirectory || d.mkdirs()) {
        return d
    }
    // Any ten-digit path segment is masked before logging.
    logger.onError(Exception("Failed to get directory for path:  " + d.path.maskDigits()))
    return null
}

fun File.clearDirectory(): CompletableDeferred<Unit> {
    val logger = ErrorLogger()
    logger.onValue("clear started")
    val deferredAll = CompletableDeferred<Unit>()
    val dir = this

    // A missing path or a plain file completes at once and nothing is deleted.
    if (this.isDirectory) {
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(Dispatchers.IO),
                block = {
                    dir.listFiles()?.iterator()?.forEach {
                        // A failed delete is only logged and the loop goes on; the result depends
                        // only on whether the folder exists afterwards.
                        if (!it.deleteRecursively()) {
                            logger.onValue("couldn't delete directory parts: ${dir.name}")
                        }
                    }
                    if (File(dir.toString()).apply { mkdirs() }.exists()) {
                        logger.onValue("dir re-created: ${dir.name}")
                        deferredAll.complete(Unit)
                    } else {
                        val e = Exception("couldn't re-create directory: ${dir.name}")
                        logger.onError(e)
                        deferredAll.completeExceptionally(e)
                    }
                })
    } else {
        deferredAll.complete(Unit)
    }
    return deferredAll
}


fun Uri.getFileExtension(context: Context): String? {
    return if (ContentResolver.SCHEME_CONTENT == (scheme)) {
        MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.contentResolver.getType(this))
    } else {
        // For non-content uris the whole uri string is url-encoded before the extension is read
        // from it.
        val u = URLEncoder.encode(this?.toString(), "UTF-8")
        val d = Uri.parse(u).toString()
        MimeTypeMap.getFileExtensionFromUrl(d)
    }
}

fun Uri.getMimeType(context: Context): String? {
    var mimeType: String?
    if (ContentResolver.SCHEME_CONTENT == scheme) {
        val cr = context.contentResolver
        mimeType = cr.getType(this)
    } else {
        val u = URLEncoder.encode(this?.toString(), "UTF-8")
        val d = Uri.parse(u).toString()
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(d)
        // The extension is lowercased with Locale.ROOT before the lookup, so "PNG" is looked up as
        // "png".
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension!!.lowercase(Locale.ROOT)
        )
    }

    return mimeType
}

/**
 * Returns the size of the content or file behind this uri, or -1 if it is unknown.
 */
fun Uri.getFileSize(context: Context) = context.getFileSize(this)

private fun Context.getFileSize(uri: Uri): Long {
    return when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            // A null cursor, a missing SIZE column or a failing read all give -1.
            contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null).use { c ->
                var fileSize = -1L
                c?.run {
                    val sizeIndex = getColumnIndex(OpenableColumns.SIZE)
                    if (sizeIndex != -1) {
                        moveToFirst()
                        // a failing read leaves the size unknown
                        fileSize = try {
                            getLong(sizeIndex)
                        } catch (e: Throwable) {
                            -1L
                        }
                    }
                    fileSize
                }
            } ?: -1L
        }
        else -> {
            // A uri without a path gives -1; otherwise a file gives its length and a folder gives
            // the sum from directorySize.
            val path = uri.path ?: return -1L
            File(path).directorySize()
        }
    }
}

fun File.directorySize(): Long {
    if (isFile) {
        return length()
    }
    // Sums file lengths through all subfolders; an unlistable folder counts 0, so files of 3 and 5
    // bytes plus a subfolder holding 2 bytes give 10.
    return listFiles()?.asSequence()?.map { f ->
        if (f.isFile) f.length() else f.directorySize()
    }?.sum() ?: 0L
}

/**
 * Collects only files, depth first; folders themselves are never added.
 */
fun File.listFilesRecursive(): ArrayList<File> {
    val destination = ArrayList<File>()
    listFiles()?.forEach { f ->
        if (f.isFile) {
            destination.add(f)
        } else {
            destination.addAll(f.listFilesRecursive())
        }
    }
    return destination
}

internal fun FileSink.readFromCache(fileName: String, reader: (Any?) -> Unit): DeferredResultHolder? {
    val deferred = TargetHolder(0)
    // The reader and the holder go into a LambdaDispatcher for putConfig, and the holder's target
    // is returned cast, which can be null.
    putConfig(fileName, LambdaDispatcher(24, deferred, reader))
    return deferred.target as DeferredResultHolder?
}

fun String.maskDigits(): String {
    val separator = File.separator
    // Only a segment of exactly ten digits between two separators is replaced, so
    // "/a/1234567890/b" becomes "/a/xxxxxx/b".
    return replace(Regex("${separator}\\d{10}$separator"), "${separator}xxxxxx$separator")
}
