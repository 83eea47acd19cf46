/*
 * Opens a document for the user. When no name is given, it derives a file name and MIME type from
 * the uri. If cache storage already holds a file with that name, it opens that file. Otherwise it
 * downloads the file through the component's file downloader into the same storage and opens the
 * result. Failures go to the cache's reportFailure, and the loading dialog is dismissed once
 * opening or reporting is done.
 */
package app.document.tasks

import android.content.Context
import app.ui.dialogs.LoadingDialog
import app.download.FileDownloader
import app.logging.wrapClassOf as errorLoggerFor
import app.ui.ClickHandler
import kz.garroro.core_domain.models.async.AsyncException

internal class PdfFileOpener(
    private val fileName: String?,
    private val cache: CacheDirectory,
    private val uri: String,
    private val mimeType: String?,
    private val context: Context,
    private val dialog: LoadingDialog,
) {

    suspend fun open() {
        val pdfFileName = fileName ?: ClickHandler.buildFileName(uri, null)
        val fileMimeType = mimeType ?: ClickHandler.resolveFileName(uri, null, false)

        val cachedFile = cache.getStorage().findFileByName(pdfFileName)
        if (cachedFile != null) {
            cache.getFileSharer().openFile(
                openContext = context,
                file = cachedFile,
                url = uri,
            )
            dialog.dismiss()
            // Returning here skips the download and the later dismiss.
            return
        }

        try {
            val downloadedFile = (ComponentHolder.component.fileDownloader as FileDownloader).download(
                apiUrl = uri,
                fileName = pdfFileName,
                callbackProvider = null,
                errorLogger = errorLoggerFor(cache),
                handler = cache.getStorage(),
            )
            if (downloadedFile != null) {
                cache.getFileSharer().openFile(
                    openContext = context,
                    file = downloadedFile,
                    url = uri,
                )
            } else cache.reportFailure(context, throwable = null)
        } catch (exception: AsyncException) {
            // Only an AsyncException is passed on as the cause; other throwables and a null
            // download result are reported without one.
            cache.reportFailure(context, throwable = exception)
        } catch (throwable: Throwable) {
            cache.reportFailure(context, throwable = null)
        }

        dialog.dismiss()
    }
}
