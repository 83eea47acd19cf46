/*
 * Removes old files through the cache directory's handler, running the cleanup on the IO
 * dispatcher.
 */
package app.document.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PdfCacheCleaner(private val cache: CacheDirectory) {

    suspend fun clean() {
        val cacheHandler = cache.handler()
        withContext(Dispatchers.IO) {
            cacheHandler.cleanOldFiles()
        }
    }
}
