/*
 * Helpers around the file cache: choosing a cache directory and building a cache over it,
 * measuring and flattening directory trees, deleting a directory in the background, and turning
 * the callback-based read and delete of FileCache into DeferredResult values. readCache parses the
 * cached text as JSON through JSObject. It turns any read or parse problem into an empty
 * CacheResult instead of a rejection. Logged paths go through replaceNumber so that ten-digit path
 * segments are masked.
 */
package kz.garroro.mobile.util.cache

import android.content.Context
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.utils.json.JSObject
import java.io.File
import java.io.FileFilter
import java.nio.charset.Charset

internal val fileCharset = Charset.forName("utf-8")

internal val log = Log("files")

/**
 * For example, /cache/1234567890/a becomes /cache/xxxxxx/a; segments of other lengths are left
 * unchanged.
 */
internal fun String.replaceNumber() = replace(Regex("""${File.separator}\d{10}${File.separator}"""), "${File.separator}xxxxxx${File.separator}")

/**
 * Gives the folder under cacheDir/common, creating it when missing, or null if it cannot be
 * created.
 */
internal fun Context.commonDir(path: String): File? {
    val commonFile = File(this.cacheDir, "common/$path")
    if (commonFile.isDirectory || commonFile.mkdirs()) return commonFile

    log.error(Exception("Failed to get directory for path:  ${commonFile.path.replaceNumber()}"))
    return null
}

/**
 * A null receiver or a directory that cannot be created yields the stub, so the caller still gets
 * a FileCache that simply stores nothing.
 */
fun File?.cache(minThreshold: Long, maxThreshold: Long): FileCache {
    return if (this != null && (this.isDirectory || this.mkdirs())) {
        FileCacheImpl(this, minThreshold, maxThreshold)
    } else {
        FileCacheStub
    }
}

// Total size in bytes of a file, or of all files below a directory.
fun File.getSize(): Long {
    return if (isFile) {
        length()
    } else {
        // listFiles returns null for an unreadable directory, which then counts as 0. A folder
        // with a 10-byte file and a subfolder holding a 5-byte file gives 15.
        listFiles()?.map { if (it.isFile) it.length() else it.getSize() }?.sum() ?: 0L
    }
}

/**
 * Depth-first flattening that keeps only plain files; directories themselves are left out.
 */
fun File.inlineListSubFiles(): List<File> {
    val list = ArrayList<File>()
    listFiles()?.forEach {
        if (it.isFile) list.add(it) else list.addAll(it.inlineListSubFiles())
    }
    return list
}

fun File.getFilesByName(name: String): List<File> {
    // Checks direct children only, not nested files, and gives an empty list when listing fails.
    return this.listFiles(FileFilter { p -> p.name == name })?.filterNotNull().orEmpty()
}

fun File.deleteDir(): DeferredResult<Unit> {
    Log(this).info("clear started")
    val deferrableResult = DeferrableResult<Unit>()

    BackgroundDispatcher.execute {
        try {
            // deleteRecursively returns false on partial failure instead of throwing, so that case
            // still resolves.
            deleteRecursively()
            deferrableResult.resolve(Unit)
        } catch (e: Exception) {
            Log(this).warn("Failed to delete $absolutePath")
            deferrableResult.reject(AsyncError(description = e.message))
        }
    }

    return deferrableResult.deferred
}

fun <T> FileCache.readCache(fileName: String, reader: (JSObject) -> T?): DeferredResult<CacheResult<T>> {
    val result = DeferrableResult<CacheResult<T>>()

    read(fileName) { asyncResult ->
        if (asyncResult is AsyncResult.Success) {
            // Null data means no stored entry; it resolves with an empty CacheResult just like a
            // reader exception.
            asyncResult.data?.also { data ->
                try {
                    result.resolve(CacheResult(reader(JSObject(data))))
                } catch (e: Exception) {
                    log.error(Exception("Failed occurred while trying to parse cache data", e))
                    result.resolve(CacheResult(null))
                }
            } ?: result.resolve(CacheResult(null))
        } else if (asyncResult is AsyncResult.Failure) {
            // A failed read also resolves empty, so this deferred is never rejected.
            result.resolve(CacheResult(null))
        }
    }

    return result.deferred
}

fun FileCache.deleteCache(fileName: String): DeferredResult<Unit> {
    Log(this).info("clear: starting deleting of $fileName")
    val deferrableResult = DeferrableResult<Unit>()
    // The deferred settles only once the cache invokes this callback.
    delete(fileName) { asyncResult ->
        if (asyncResult is AsyncResult.Success) {
            deferrableResult.resolve(Unit)
            Log(this).info("clear: $fileName deleted")
        } else if (asyncResult is AsyncResult.Failure) {
            deferrableResult.reject(asyncResult.error)
        }
    }

    return deferrableResult.deferred
}
