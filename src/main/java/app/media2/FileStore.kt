package app.media2

import app.tasks.CacheSettings
import java.io.Closeable
import java.io.File
import java.io.Flushable
import java.io.IOException
import com.bumptech.glide.disklrucache.DiskLruCache

/**
 * The journaled LRU store behind a disk cache: entries live as files in [directory], bounded by
 * [settings]' size. Closing and flushing reach the journal, and their IOExceptions reach the
 * caller.
 */
class FileStore(directory: File, settings: CacheSettings) : Closeable, Flushable {

    val store: DiskLruCache = DiskLruCache.open(directory, APP_VERSION, ENTRY_COUNT, settings.maxSize)

    @Throws(IOException::class)
    override fun close() = store.close()

    @Throws(IOException::class)
    override fun flush() = store.flush()

    private companion object {
        /** The journal version; a journal written under another version is discarded. */
        const val APP_VERSION = 201105

        /** Each entry holds its metadata and its body. */
        const val ENTRY_COUNT = 2
    }
}
