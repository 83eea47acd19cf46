/*
 * Wraps a FileStore for one directory, built with the shared CacheSettings.instance, and forwards
 * close and flush straight to it.
 */
package app.sheet

import java.io.Closeable
import java.io.File
import java.io.Flushable
import java.io.IOException

import app.media2.FileStore
import app.tasks.CacheSettings

class DiskCache(directory: File) : Closeable, Flushable {

    val cache: FileStore

    @Throws(IOException::class)
    override fun close() {
        cache.close()
    }

    @Throws(IOException::class)
    override fun flush() {
        cache.flush()
    }

    init {
        cache = FileStore(directory, CacheSettings.instance)
    }
}
