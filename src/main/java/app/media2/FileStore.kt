package app.media2

import app.tasks.CacheSettings
import java.io.Closeable
import java.io.File
import java.io.Flushable
import java.io.IOException
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.io.FileSystem

/**
 * The journaled LRU store behind a disk cache: entries live as files in [directory], bounded by
 * [settings]' size. Closing and flushing reach the journal, and their IOExceptions reach the
 * caller.
 */
class FileStore(directory: File, settings: CacheSettings) : Closeable, Flushable {

    val store = DiskLruCache(FileSystem.SYSTEM, directory, APP_VERSION, ENTRY_COUNT, settings.maxSize, settings.taskRunner)

    @Throws(IOException::class)
    override fun close() = store.close()

    @Throws(IOException::class)
    override fun flush() = store.flush()

    private companion object {
        /** The journal version; a journal written under another version is discarded. */
        const val APP_VERSION = 201105

        /** Each entry holds its metadata and its body, as OkHttp's HTTP cache stores them. */
        const val ENTRY_COUNT = 2
    }
}
