package app.download

import actions.model.AsyncError
import android.webkit.MimeTypeMap
import app.callback.ErrorLogger
import app.document.tasks.ComponentHolder
import app.net.headers.HttpClient2
import app.ui.ClickHandler
import http.RequestState
import httpapi.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import kz.garroro.core_domain.models.async.AsyncException
import session.SessionStore
import java.io.File
import java.util.LinkedHashMap
import java.util.UUID

/**
 * The document file service: downloads a document over the app's HTTP client and stores it under the
 * given name in the document storage (the document directory that the storage's findFileByName reads,
 * as DownloadPdfWork saves enqueued PDFs).
 *
 * The request carries the session ticket (cookie and header), a fresh X-Request-ID and the Locale and
 * CallState headers, as the enqueued PDF download does. An error payload or a failed status throws
 * [AsyncException], so callers can show the server's error; a body that cannot be stored is logged
 * and gives null.
 */
class FileDownloader(private val httpClient: HttpClient2) {

    /**
     * Downloads [url] into the storage as [fileName] and returns the stored file. [extension] (pdf
     * when missing) is the type asked for in the Accept header. A copy that [storage] already holds
     * is returned without a request.
     */
    suspend fun downloadFile(
        url: String,
        fileName: String,
        extension: String?,
        logger: ErrorLogger,
        storage: ClickHandler,
    ): File? {
        storage.findFileByName(fileName)?.let { return it }

        val headers = LinkedHashMap<String, String>()
        val ticket = SessionStore.token()
        headers["X-Request-ID"] = UUID.randomUUID().toString()
        if (ticket != null) {
            headers["cookie"] = "ticket=$ticket"
            headers["ticket"] = ticket
        }
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension ?: "pdf")?.let {
            headers["Accept"] = it
        }

        val request = HttpRequest2(
            url,
            HttpMethod2.GET,
            null,
            null,
            headers,
            LinkedHashMap(),
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            RequestState.ACTIVE,
        )
        val response = httpClient.executeSuspend(request)

        // HttpClient2 turns every failure into a response with an "error" object, so that is read
        // before the status.
        if (response.body.has("error")) {
            throw AsyncException(response.body.getObject("error", AsyncError))
        }
        val bytes = response.rawBody
        if (!response.fromCache || bytes == null) {
            logger.onError(Exception("Failed to download file = $fileName, status=${response.statusCode}"))
            return null
        }

        return try {
            val directory = ComponentHolder.get().cacheDirectory.documentDir
            directory.mkdirs()
            val destinationFile = File(directory, fileName)
            destinationFile.writeBytes(bytes)
            // The server's max-age (one day when missing) is kept as the file's expiry time.
            val maxAgeMillis = (response.retryAfter?.takeIf { it >= 0 } ?: 86_400) * 1_000L
            destinationFile.setLastModified(System.currentTimeMillis() + maxAgeMillis)
            destinationFile
        } catch (e: Exception) {
            logger.onError(Exception("Failed to save file = $fileName, message=${e.message}", e))
            null
        }
    }

    /**
     * Downloads [apiUrl] into [handler] as [fileName]; [callbackProvider], when given, receives the
     * progress in percent (100 once the file is stored).
     */
    suspend fun download(
        apiUrl: String,
        fileName: String,
        callbackProvider: ((Int) -> Unit)?,
        errorLogger: ErrorLogger,
        handler: ClickHandler,
    ): File? {
        val file = downloadFile(apiUrl, fileName, fileName.substringAfterLast('.', "pdf"), errorLogger, handler)
        if (file != null) {
            callbackProvider?.invoke(100)
        }
        return file
    }
}
