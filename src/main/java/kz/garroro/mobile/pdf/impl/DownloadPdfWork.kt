/*
 * Background WorkManager job that runs its download block on the IO dispatcher. Separate helpers
 * choose between retrying and failing by attempt count and write downloaded bytes into the
 * document directory of the cache directory provider.
 */
package kz.garroro.mobile.pdf.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.document.tasks.ComponentHolder
import androidx.work.ListenableWorker.Result.Failure as DefaultDownloader
import androidx.work.ListenableWorker.Result as Downloader
import androidx.work.ListenableWorker.Result.Retry as FallbackDownloader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.document.tasks.CacheDirectory as CacheDirProvider
import pdfwork.DownloadBlock
import logging.ActivityLog

class DownloadPdfWork(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO, DownloadBlock(this, null))

    /**
     * Gives Retry for the first three attempts, counts 0 to 2, and Failure after that:
     * runAttemptCount 2 yields Retry and 3 yields Failure.
     */
    internal fun createDownloader(runAttemptCount: Int): Downloader =
        if (runAttemptCount < 3) {
            FallbackDownloader()
        } else {
            DefaultDownloader()
        }

    /**
     * Returns the target file, or null when building or writing it throws, and logs that error
     * under the PDF tag. A null receiver still returns the file reference but writes no bytes.
     */
    internal fun ByteArray?.saveToFile(name: String): File? {
        var file: File? = null
        try {
            file = File((ComponentHolder.get().cacheDirProvider as CacheDirProvider).documentDir, name)
            if (this != null) {
                file.writeBytes(this)
            }
        } catch (ex: Exception) {
            file = null
            ActivityLog("PDF").error(null, Exception("Failed to save file = $name, message=${ex.message}"))
        }
        return file
    }
}
