package app.document.tasks

import android.app.Application
import app.navigation3.MiniAppRouter
import app.net.headers.HttpClient2
import files2.FileDownloader

internal class DocumentComponent(
    val app: Application,
    val cacheDirectory: CacheDirectory,
    val httpClient: HttpClient2,
    val fileDownloader: FileDownloader,
    val router: MiniAppRouter,
)
