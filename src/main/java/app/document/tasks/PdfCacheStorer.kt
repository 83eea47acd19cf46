/*
 * Waits for the cache directory to download the uri into fileName for the host activity, passing
 * the token as the last argument.
 */
package app.document.tasks

import host.HostActivity

internal class PdfCacheStorer(
    private val cache: CacheDirectory,
    private val document: HostActivity,
    private val uri: String,
    private val fileName: String,
    private val token: String,

    ) {
    suspend fun store() {
        cache.waitForDownload(document, uri, fileName, token)
    }
}
