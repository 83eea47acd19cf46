/*
 * Looks up an earlier download. The sanitized name selects a folder inside the storage directory,
 * and the first entry listed there is returned as an absolute path. A missing folder gives null.
 */
package files2

import app.download2.DownloadFileResult
import common.sanitizeFileName
import java.io.File

class FileFinder(private val storage: FileStorage, private val fileName: String) {

    fun find(): DownloadFileResult? {
        val file = File(storage.getDirectory(), fileName.sanitizeFileName())
                .listFiles()
                ?.firstOrNull()
        if (file != null && file.exists()) {
            return DownloadFileResult(absolutePath = file.absolutePath)
        }
        return null
    }
}
