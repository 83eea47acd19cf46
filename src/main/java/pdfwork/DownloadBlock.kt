package pdfwork

import androidx.work.ListenableWorker.Result
import app.document.tasks.ComponentHolder
import app.net.headers.HttpClient2
import app.net.request.HeaderName
import app.util.CrashReporter
import http.RequestState
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.pdf.impl.DownloadPdfWork
import net.jalvovia.HttpResponse2 as HttpResponse
import session.SessionStore

/**
 * The IO block of [DownloadPdfWork.doWork]: downloads the enqueued PDF (input data pdfUri,
 * pdfFilename) with the session ticket, the request id and the Locale/CallState headers, saves the
 * body under its file name with the server's retry-after as the file's expiry, and succeeds; a
 * missing input fails the work at once, a failed request or save ends in the work's downloader
 * step for its attempt count (retry, then failure).
 */
class DownloadBlock(
    private val work: DownloadPdfWork,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Result {

    override suspend fun invoke(scope: CoroutineScope): Result {
        val pdfUri = work.inputData.getString("pdfUri") ?: return Result.failure()
        val pdfFilename = work.inputData.getString("pdfFilename") ?: return Result.failure()

        val headers = LinkedHashMap<String, String>()
        val params = LinkedHashMap<String, String>()
        headers["cookie"] = "ticket=${SessionStore.token()}"
        headers["X-Request-ID"] = UUID.randomUUID().toString()
        SessionStore.token()?.let { headers["ticket"] = it }

        val request = HttpRequest(
            pdfUri,
            HttpMethod.GET,
            null,
            null,
            headers,
            params,
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            RequestState.ACTIVE,
        )
        return try {
            val response = (ComponentHolder.component.httpClient as HttpClient2).executeSuspend(request)
            save(pdfFilename, response)
        } catch (exception: Exception) {
            try {
                CrashReporter().reportError(Exception("Failed to download enqueued pdf for uri = $pdfUri"))
            } catch (ignored: Exception) {
            }
            work.createDownloader(work.runAttemptCount)
        }
    }

    private fun save(pdfFilename: String, response: HttpResponse): Result {
        val body = response.rawBody
        if (!response.fromCache || body == null) return work.createDownloader(work.runAttemptCount)
        val file = with(work) { body.saveToFile(pdfFilename) }
            ?: return work.createDownloader(work.runAttemptCount)
        val expiresIn = (response.retryAfter ?: 86_400_000) * 1_000L
        file.setLastModified(System.currentTimeMillis() + expiresIn)
        return Result.success()
    }
}
