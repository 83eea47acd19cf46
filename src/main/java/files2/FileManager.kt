/*
 * Creates and renames files directly in the app's files directory on the IO dispatcher. Results
 * come back as Result values, and each failure is logged before it is returned.
 */
package files2

import android.content.Context
import app.callback.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FileManager(
        @JvmField val context: Context,
        private val logger: ErrorLogger,
) {

    suspend fun createFile(extension: String, fileName: String): Result<File> {
        val result = runCatching {
            withContext(Dispatchers.IO) {
                // For extension "pdf" and name "doc" this is filesDir/doc.pdf. createNewFile
                // returns false when the file already exists, and that existing file is still
                // returned.
                File(context.filesDir, "$fileName.$extension").also { it.createNewFile() }
            }
        }
        result.onFailure {
            logger.onError(
                    IllegalStateException(
                            "FileManager; failed to create file with file name: $fileName",
                            it
                    )
            )
        }
        return result
    }

    suspend fun updateFileExtension(file: File, fileName: String, newExtension: String): Result<File> {
        val result = runCatching {
            withContext(Dispatchers.IO) {
                // The new name stays in the original file's folder. renameTo signals failure by
                // returning false, not by throwing, so the Result holds the target path either
                // way.
                File(file.parentFile, "$fileName.$newExtension").also { file.renameTo(it) }
            }
        }
        result.onFailure {
            logger.onError(
                    IllegalStateException(
                            "FileManager failed to update file extension with file name: $fileName and extension: $newExtension",
                            it
                    )
            )
        }
        return result
    }
}
