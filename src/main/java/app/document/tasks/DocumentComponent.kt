package app.document.tasks

import android.app.Application
import app.navigation3.MiniAppRouter
import app.net.headers.HttpClient2
import app.download.FileDownloader

internal class DocumentComponent(
    val app: Application,
    val cacheDirectory: CacheDirectory,
    val httpClient: HttpClient2,
    val fileDownloader: FileDownloader,
    val router: MiniAppRouter,
) {
    // The one document file service, under the names its readers call it by.
    val services: FileDownloader get() = fileDownloader
    val fileService: FileDownloader get() = fileDownloader
    val cacheDirProvider: CacheDirectory get() = cacheDirectory
    val documentManager: CacheDirectory get() = cacheDirectory
}
