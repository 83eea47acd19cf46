package files2

import android.content.Context
import app.callback.ErrorLogger
import app.download2.DownloadFileResult
import app.chat.pins.CoroutineErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.io.File

class FileStorage(
        private val context: Context,
        @JvmField val logger: ErrorLogger,
) {

    /**
     * SupervisorJob keeps one failed child from cancelling the others; failures go to the attached
     * reporter.
     */
    val scope = CoroutineScope(
            SupervisorJob()
                    + Dispatchers.IO
                    + CoroutineErrorReporter(this)
    )

    fun getDirectory(): File {
        val folder = File(context.filesDir, "fileManager")
        // Creates the folder on first use; a failed mkdirs is not checked, so callers may get a
        // missing directory.
        if (!folder.isDirectory && !folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }

    /**
     * The file already downloaded for this name (a url is sanitized into a folder name), or null
     * when none is stored; DownloadResolver asks before downloading again.
     */
    fun findFile(fileName: String): DownloadFileResult? = FileFinder(this, fileName).find()

    suspend fun clearFiles() {
        withContext(Dispatchers.IO) {
            val folder = File(context.filesDir, "fileManager")
            if (folder.exists()) {
                folder.deleteRecursively()
            }
        }
    }
}
