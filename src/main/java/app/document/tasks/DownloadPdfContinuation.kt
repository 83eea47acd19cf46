/*
 * Runs one attempt of a queued PDF download: it reads pdfUri and pdfFilename from the work's input
 * data, builds a GET request carrying the session token as a cookie and header plus a fresh
 * request ID, and executes it through the component's HTTP client. handleResponse saves the body
 * of a cached response through the work. Every other outcome, thrown exceptions included, returns
 * whatever the work's createDownloadStep gives for the current run attempt count.
 * ComponentHolder.component must be initialized before run is called.
 */
package app.document.tasks

import app.net.request.HeaderName
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import http.RequestState
import app.net.headers.HttpClient2
import net.jalvovia.HttpResponse2 as HttpResponse
import session.SessionStore
import app.util.CrashReporter
import java.util.LinkedHashMap
import java.util.UUID
import kz.garroro.mobile.document.impl.DownloadPdfWork
import androidx.work.ListenableWorker.Result

internal class DownloadPdfContinuation(
    private val work: DownloadPdfWork,
) {

    suspend fun run(): Result {
        // A missing input key fails the work outright rather than going through
        // createDownloadStep.
        val pdfUri = work.inputData.getString("pdfUri") ?: return Result.failure()
        val pdfFilename = work.inputData.getString("pdfFilename") ?: return Result.failure()

        val method = HttpMethod.GET
        val headers = LinkedHashMap<String, String>()
        val params = LinkedHashMap<String, String>()

        // Accessing the component fails fast when it has not been initialized yet
        ComponentHolder.component
        headers["cookie"] = "ticket=${SessionStore.token()}"
        headers["X-Request-ID"] = UUID.randomUUID().toString()
        ComponentHolder.component
        // The separate ticket header is added only when a token exists.
        val ticket = SessionStore.token()
        if (ticket != null) {
            headers["ticket"] = ticket
        }

        val request = HttpRequest(
            pdfUri,
            method,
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
            handleResponse(pdfFilename, response)
        } catch (exception: Exception) {
            // The report carries only the uri, not the caught exception.
            val error = Exception("Failed to download enqueued pdf for uri = $pdfUri")
            try {
                CrashReporter().reportError(error)
            } catch (ignored: Exception) {
                // Failures of the crash reporter are ignored
            }
            work.createDownloadStep(work.runAttemptCount)
        }
    }

    private suspend fun handleResponse(
        pdfFilename: String,
        response: HttpResponse,
    ): Result {
        if (response.fromCache) {
            val body = response.rawBody
                ?: return work.createDownloadStep(work.runAttemptCount)
            val file = work.saveFile(body, pdfFilename)

            // With no retryAfter the offset is 86,400,000 × 1,000 = 86,400,000,000 ms added to the
            // current time.
            val unixTime = (response.retryAfter ?: 86_400_000) * 1_000L
            file?.setLastModified(System.currentTimeMillis() + unixTime)

            // A null file from saveFile is handled like a failed download.
            return if (file != null) Result.success()
            else work.createDownloadStep(work.runAttemptCount)
        }

        return work.createDownloadStep(work.runAttemptCount)
    }
}
