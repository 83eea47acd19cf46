/*
 * Downloads a PDF attachment in a background WorkManager job and records the result in the
 * messenger attachment store. doWork reads the URL and target file name from the input data and
 * adds the ticket cookie and, when present, the session id header. sendHttpRequest then runs a GET
 * through an OkHttp client with a custom TLS setup. On a successful response with a body,
 * saveByteArrayToFile writes the bytes inside the PDF directory, and the file's last-modified time
 * is set to an expiry derived from max-age. Download and save failures go through
 * checkAttemptCount, which chooses between a retry and recording a failed attachment.
 */
package kz.garroro.mobile.common.pdf

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.network.GarroroTLSSocketFactory
import kz.garroro.mobile.core.network.GarroroX509TrustManager
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.network.http.model.HttpResponse
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Воркер для скачивания PDF-документов, полученных из чата
 *
 */
class DownloadPdf(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Thirty seconds in milliseconds (30 * 1000 = 30000), used for both the read and write
     * timeouts; the connect timeout is left at the OkHttp default.
     */
    private val REQUEST_TIMEOUT = 30 * 1000

    /**
     * Built once per worker instance; the custom socket factory and trust manager are used for
     * every TLS connection this worker makes.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
            .sslSocketFactory(GarroroTLSSocketFactory, GarroroX509TrustManager.manager)
            .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .build()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Both input keys are required; if either is absent the job fails at once, with no retry
        // and no attachment record written.
        val pdfUri = inputData.getString("pdfUri")
                ?: return@withContext Result.failure()
        val filename = inputData.getString("pdfFilename")
                ?: return@withContext Result.failure()

        Log("PDF").info("doWork() attachment with url: $pdfUri and filename=$filename")

        val requestBuilder = HttpRequest.Builder(pdfUri, HTTPMethod.GET)

        // The ticket goes in a cookie named ticket, and the sessionId header is added only when
        // the server holds a session id.
        requestBuilder.header("cookie", "ticket=${userUnit.userController.userInfo?.ssoTicket}")
        server.sessionId?.let { sessionId ->
            requestBuilder.header("sessionId", sessionId)
        }

        val request = requestBuilder.build()

        try {
            val response = sendHttpRequest(request)
            return@withContext if (response.isSuccessful == true && response.bodyMedia != null) {
                val file = saveByteArrayToFile(response.bodyMedia, filename)
                // A null max-age counts as 0; with max-age 3600 the expiry is the current time
                // plus 3,600,000 ms, and the same value is used as the file's last-modified time
                // and the record's expireDate.
                val maxAge = response.maxAge ?: 0
                val savingDate = System.currentTimeMillis() + maxAge.toLong() * 1000
                file?.setLastModified(savingDate)

                // The record is stored even when writing the file failed, in which case
                // isUploadFinished is false, and the attempt count then decides on a retry.
                val attachmentDb = AttachmentDb(
                        pdfUri,
                        filename,
                        expireDate = savingDate,
                        isUploadFinished = file != null
                )
                messengerUnit.attachmentsStoreManager.saveAttachmentAsync(attachmentDb)
                Log("PDF").info("doWork() attachment loaded url: $pdfUri and filename=$filename " +
                        "resultIsSuccessful = ${file != null}")
                if (file != null) {
                    Result.success()
                } else {
                    checkAttemptCount(runAttemptCount, filename, pdfUri)
                }
            } else {
                checkAttemptCount(runAttemptCount, filename, pdfUri)
            }

        } catch (e: Exception) {
            // any failure falls through to the retry/failure decision below
        }
        // Reached only when an exception was thrown above, since every branch inside the try
        // returns.
        return@withContext checkAttemptCount(runAttemptCount, filename, pdfUri)
    }

    private suspend fun checkAttemptCount(attemptCount: Int, fileName: String, fileUri: String): Result {
        // runAttemptCount starts at 0, so attempts 0, 1 and 2 ask WorkManager to retry, and the
        // fourth run, attempt 3, gives up.
        return if (attemptCount < 3) {
            Result.retry()
        } else {
            // On giving up, the attachment is recorded with no expiry and isUploadFinished false.
            val attachmentDb = AttachmentDb(fileUri, fileName, expireDate = null, isUploadFinished = false)
            messengerUnit.attachmentsStoreManager.saveAttachmentAsync(attachmentDb)
            Result.failure()
        }
    }

    private fun sendHttpRequest(request: HttpRequest): HttpResponse {
        try {
            val requestBuilder = Request.Builder()
                    .url(request.url)

            requestBuilder.get()

            val headersReq = request.headers
            if (headersReq != null) {
                for ((key, value) in headersReq) {
                    requestBuilder.addHeader(key, value)
                }
            }

            val logger = Log("PDF: HTTP REQUEST")

            logger.info("network sending http request: ${request.body}")

            val httpRequest = requestBuilder.build()
            // The Firebase Performance wrapper executes the call synchronously on doWork's IO
            // dispatcher; use closes the response after the body bytes are read, and the return
            // inside the inline lambda returns from sendHttpRequest directly.
            return FirebasePerfOkHttpClient.execute(client.newCall(httpRequest)).use { response ->
                val body = response.body?.bytes()
                if (response.isSuccessful) {
                    Log("PDF: HTTP SUCCEED").info("network http response: ${request.body} && cacheControl = ${response.cacheControl.maxAgeSeconds}")
                } else {
                    Log("PDF: HTTP FAILED").warn("response is failed responseCode = ${response.code}")
                }
                // The JSON body is left empty and the PDF bytes travel in bodyMedia; OkHttp
                // reports maxAgeSeconds as -1 when the response has no max-age directive.
                return HttpResponse(code = response.code, body = JSObject(), bodyMedia = body, maxAge = response.cacheControl.maxAgeSeconds, isSuccessful = response.isSuccessful)
            }

        } catch (e: Exception) {
            Log("PDF: HTTP FAILED").info("network response error: ${e.message}")
            Log("PDF: HTTP FAILED").error(e)
            // Rethrown after logging so that doWork's catch sends it to the retry decision.
            throw e
        }
    }

    private fun saveByteArrayToFile(byteArray: ByteArray, fileName: String): File? {
        return try {
            // The name comes from input data, so it is rejected if its canonical path leaves the
            // PDF directory or is that directory itself; for example, ../x.pdf or "." raises
            // IOException and the method returns null.
            val file = File(PdfDownloadManager.pdfDir, fileName)
            val baseDir = File(PdfDownloadManager.pdfDir, ".").canonicalFile
            if (!file.canonicalFile.toPath().startsWith(baseDir.toPath()) || file.canonicalFile == baseDir) {
                throw IOException("File name points outside of the pdf directory")
            }

            // Replaces the contents of any existing file with the same name.
            file.outputStream().use { it.write(byteArray) }

            return file
        } catch (e: IOException) {
            // Only IOException is caught here, so other exceptions reach doWork's catch instead.
            UpdateAnalyticsLogger.log.error(Exception("Failed to save file = $fileName, message=${e.message}"))
            null
        }
    }
}
