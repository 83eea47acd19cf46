/*
 * Hands every instance built for the same filename one shared ReentrantLock from a process-wide
 * map, and optionally a CompositeHelper for that file.
 */
package app.io

import app.core2.CompositeHelper
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

class SharedFileLock(filename: String, withFileStore: Boolean) {
    /**
     * The lookup and insert run under registryLock because LinkedHashMap itself is not
     * thread-safe, so concurrent constructors get the same lock object.
     */
    val lock: ReentrantLock = synchronized(registryLock) {
        locksByFilename.getOrPut(filename) { ReentrantLock() }
    }

    val fileStore: CompositeHelper? = if (withFileStore) CompositeHelper(filename) else null

    companion object {
        val registryLock = Any()
        val locksByFilename = LinkedHashMap<String, ReentrantLock>()
    }
}
