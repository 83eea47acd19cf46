/*
 * Waits for the cache directory to download the uri, passing fileName as the file path and no
 * separate file name.
 */
package app.document.tasks

import android.content.Context

internal class PdfCacheLoader(
    private val cache: CacheDirectory,
    private val context: Context,
    private val uri: String,
    private val fileName: String,
) {
    suspend fun load() {
        cache.waitForDownload(
            context = context,
            url = uri,
            filePath = fileName,
            fileName = null,
        )
    }
}
