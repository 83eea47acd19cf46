/*
 * Downloads PDF attachments into an app-private pdf folder, records their expiry in the messenger
 * attachment store, and opens them with a chooser through a FileProvider. A local copy is found by
 * matching the requested name against the folder's file names, ignoring case. open uses that copy
 * when present and otherwise downloads inline under the activity's lockAsync, while enqueue
 * schedules a unique WorkManager job named after the file. init creates the folder and purges
 * expired files on a dedicated actor thread; clear cancels work, then deletes and recreates the
 * folder.
 */
package kz.garroro.mobile.common.pdf

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.network.http.HttpServer
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb
import kz.garroro.mobile.util.android.file.LoadFileResult
import kz.garroro.mobile.util.cache.deleteDir
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

internal object PdfDownloadManager {

    val pdfDir: File = File(App.context.filesDir, "pdf")

    private val workManager by lazy { WorkManager.getInstance(App.context) }
    /**
     * Background thread for the expiry purge and for recreating the folder after clear.
     */
    private val workerActor = ActorImpl.create(App.context, Handlers.forName("garroro-pdf-attachemnts-store-thread"))

    const val PDF_FILENAME = "pdfFilename"
    const val PDF_URI = "pdfUri"

    /**
     * Runs once, when the object is first touched, so jobs posted to workerActor by init or clear
     * actually execute.
     */
    init {
        workerActor.resume()
    }

    fun init() {
        // Creates the folder only when nothing exists at that path.
        if (!pdfDir.isDirectory && !pdfDir.exists()) {
            pdfDir.mkdirs()
        }
        clearOutdatedFiles()
    }

    /**
     * Opens a local copy if one matches. Otherwise it downloads only when the URL looks like a
     * PDF; for any other URL it does nothing. A null download result shows a generic AsyncError
     * alert, and an AsyncException shows that exception's own error.
     */
    fun open(caller: Actor, url: UrlWrap, fileName: String) {
        val file = isFileExists(fileName)
        if (file != null) {
            Log("PDF").info("file exist url: $url")
            open(caller, file)
        } else {
            if (checkFile(url)) {
                caller.asActivity()?.lockAsync {
                    try {
                        val result = downloadFileSync(url.toString(), fileName)
                        if (result != null) {
                            open(caller, result)
                        } else {
                            UpdateAnalyticsLogger.log.warn("Failed to download file = $url")
                            AlertPopup(AsyncError().toLocalizeError(caller.context)).addButton(caller.context?.getString(R.string.common_ok_caps)).showAlert(caller.context)
                        }
                    } catch (e: AsyncException) {
                        UpdateAnalyticsLogger.log.warn("Failed to download file = $url")
                        AlertPopup(e.error.toLocalizeError(caller.context)).addButton(caller.context?.getString(R.string.common_ok_caps)).showAlert(caller.context)
                    }
                }
            }
        }
    }

    /**
     * KEEP means a second enqueue under the same fileName is ignored while the first job is still
     * pending or running. The job needs a connected network, and its retries back off
     * exponentially starting at 30 seconds.
     */
    fun enqueue(url: UrlWrap, fileName: String) {
        Log("PDF").info("enqueued message attachment with url: $url")
        val workRequest = OneTimeWorkRequestBuilder<DownloadPdf>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
            .addTag(fileName)
            .setInputData(
                workDataOf(
                    PDF_URI to url.toString(),
                    PDF_FILENAME to fileName
                )
            )
            .build()
        workManager.enqueueUniqueWork(fileName, ExistingWorkPolicy.KEEP, workRequest)

    }

    /**
     * name is the unique work name, i.e. the fileName given to enqueue.
     */
    fun cancel(name: String) {
        workManager.cancelUniqueWork(name)
    }

    fun clear(): DeferredResult<Unit> {
        // WorkManager's cancelAllWork stops every job of the app, not only PDF downloads.
        cancelAllWork()
        val result = pdfDir.deleteDir()
        // The folder is recreated on workerActor only after deleteDir's deferred result completes.
        result.onComplete(workerActor) {
            if (!pdfDir.isDirectory && !pdfDir.exists()) {
                pdfDir.mkdirs()
            }
        }
        return result
    }

    private fun open(caller: Actor, filename: String) {
        val file = isFileExists(filename)
        if (file != null) {
            open(caller, file)
        } else {
            UpdateAnalyticsLogger.log.warn("Failed to find file = $filename")
        }
    }

    private fun open(caller: Actor, file: File) {
        openPdf(caller, file)
    }

    private fun clearOutdatedFiles() {
        workerActor.async {
            // The same timestamp is used to select and to remove records, so only the rows whose
            // files were deleted get cleared.
            val now = System.currentTimeMillis()
            messengerUnit.attachmentsStoreManager.getOutdatedAttachments(now).forEach { attachment ->
                val file = isFileExists(attachment.fileName)
                if (file != null) {
                    file.delete()
                }
            }
            messengerUnit.attachmentsStoreManager.clearOutdatedAttachments(now)
        }
    }

    private fun openPdf(caller: Actor, file: File) {
        caller.asActivity()?.run {
            try {
                val uri = FileProvider.getUriForFile(
                    this,
                    this.getString(R.string.fileprovider_authority),
                    file
                )

                val intent = Intent(Intent.ACTION_VIEW)
                // Lets the viewer read the content URI without the file itself becoming public.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(uri, "application/pdf")
                startActivityForResult(Intent.createChooser(intent, getString(R.string.open)), 17)
            } catch (t: IllegalArgumentException) {
                log.error(t)
            } catch (e: Exception) {
                log.error(e)
                onPlatformResult(LoadFileResult.Failed(AsyncError()))
            }
        }
    }

    /**
     * Sends a GET with the user's ssoTicket as a cookie and the session id when there is one, and
     * suspends until the response arrives. The response counts as usable only if isSuccessful is
     * true and the body is non-null; otherwise the result is null. The attachment record is saved
     * even when writing fails, with isUploadFinished set to false.
     */
    suspend fun downloadFileSync(url: String, fileName: String): File? {
        val requestBuilder = HttpRequest.Builder(url, HTTPMethod.GET)
        val userInfo = userUnit.userController.userInfo
        requestBuilder.header("cookie", "ticket=${userInfo?.ssoTicket}")
        server.sessionId?.let { requestBuilder.header("sessionId", it) }
        val request = requestBuilder.build()
        val deferred = HttpServer.send(request).awaitAsync()
        val response = deferred
        val responseContent = response.bodyMedia

        return if (response.isSuccessful == true && responseContent != null) {
            val f = saveByteArrayToFile(responseContent, fileName)
            val maxAge = response.maxAge ?: 0
            // maxAge is in seconds; for example, 3600 gives now + 3,600,000 ms. A missing maxAge
            // makes the file expire at once, so the next purge removes it.
            val cachedUntil = System.currentTimeMillis() + maxAge * 1000L

            // the file's last-modified time holds the moment its cached copy expires
            f?.setLastModified(cachedUntil)
            messengerUnit.attachmentsStoreManager.saveAttachmentAsync(
                AttachmentDb(fileUri = url, fileName = fileName, expireDate = cachedUntil, isUploadFinished = f != null)
            )
            Log("PDF").info("doWork() attachment loaded url: $url and filename=$fileName resultIsSuccessful = ${f != null}")
            f
        } else {
            null
        }
    }

    /**
     * Overwrites any file with the same name. use closes the stream even if write throws, and an
     * IOException yields null.
     */
    private fun saveByteArrayToFile(byteArray: ByteArray, fileName: String): File? {
        return try {
            val file = File(pdfDir, fileName)
            val fos = FileOutputStream(file)
            fos.use { it.write(byteArray) }
            file
        } catch (e: IOException) {
            UpdateAnalyticsLogger.log.error(Exception("Failed to save file = $fileName, message=${e.message}"))
            null
        }
    }

    private fun cancelAllWork() {
        workManager.cancelAllWork()
    }

    private fun checkFile(url: UrlWrap): Boolean {
        // Matches ".pdf" anywhere in the URL, including the query. As a fallback it checks the
        // last path segment, and a null segment gives false.
        if (url.toString().contains(".pdf")) {
            return true
        } else {
            val lastPath = url.uri.lastPathSegment
            val isPdf = lastPath?.contains(".pdf")
            return (isPdf == true)
        }
    }

    /**
     * The match is a case-insensitive substring test, so "a.pdf" also matches "data.pdf". If
     * several files match, the last one in listFiles order wins. The result is null when the
     * folder cannot be listed.
     */
    fun isFileExists(fileName: String) : File? {
        var file: File? = null
        pdfDir.listFiles()?.forEach {
            if (it.name.contains(fileName, true)) {
                file =  it
            }
        }
        return file
    }
}
