package kz.garroro.mobile.document.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.document.tasks.ComponentHolder
import app.document.tasks.DownloadPdfContinuation
import app.util.CrashReporter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadPdfWork(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    // Retries while fewer than three attempts were made, then fails.
    internal fun createDownloadStep(attempt: Int): Result {
        // runAttemptCount starts at zero, so attempts 0, 1 and 2 retry and the fourth run fails.
        return if (attempt < 3) {
            Result.retry()
        } else {
            Result.failure()
        }
    }

    internal fun saveFile(data: ByteArray?, fileName: String): File? {
        return try {
            // A null byte array still yields the destination file, so the caller reports success
            // without writing anything.
            val destinationFile = File(ComponentHolder.get().cacheDirectory.documentDir, fileName)
            data?.let { destinationFile.writeBytes(it) }
            destinationFile
        } catch (e: Exception) {
            val exception = Exception("Failed to save file = $fileName, message=${e.message}")
            // Reporting is wrapped separately so that an error in the crash reporter cannot escape
            // and turn a failed save into a worker crash.
            try {
                CrashReporter().reportError(exception)
            } catch (ignored: Exception) {
            }
            null
        }
    }

    /**
     * Downloads the enqueued PDF (pdfUri, pdfFilename) and saves it under its file name; a failed
     * request is retried up to the attempt limit.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        DownloadPdfContinuation(this@DownloadPdfWork).run()
    }

}
