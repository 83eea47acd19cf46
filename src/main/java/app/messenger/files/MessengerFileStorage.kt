/*
 * Keeps files in a messengerFiles folder under the app's files directory, and every call returns a
 * Result instead of throwing. fileFor creates the folder if needed and returns a path, deleting
 * any file already at that path. writeToFile fills a path with bytes, stop calls clearDirectory on
 * the folder when it exists, and start does nothing.
 */
package app.messenger.files

import app.cache6.clearDirectory
import kz.garroro.mobile.GarroroKzApp
import ds.BackgroundTask
import java.io.File
import java.io.FileOutputStream

class MessengerFileStorage(private val context: GarroroKzApp) : BackgroundTask {

    override fun stop(): Result<Unit> = runCatching {
        val file = File(context.filesDir, "messengerFiles")
        if (file.exists()) {
            file.clearDirectory()
        }
    }

    fun fileFor(filename: String, extension: String): Result<File> = runCatching {
        val file = File(context.filesDir, "messengerFiles")
        if (!file.exists()) {
            file.mkdirs()
        }
        // For filename "a" and extension "pdf" this gives messengerFiles/file_a.pdf; only the path
        // is built here, and no file is created.
        val f = File(file, "file_" + filename + "." + extension)
        if (f.exists()) {
            val path = f.absolutePath
            // Removes an older file with the same name; failures are ignored.
            runCatching {
                val file2 = File(path)
                if (file2.exists()) {
                    file2.delete()
                }
            }
        }
        f
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * FileOutputStream replaces any existing content, and use closes the stream even when write
     * throws.
     */
    fun writeToFile(source: ByteArray, destination: File): Result<Unit> = runCatching {
        FileOutputStream(destination).use { stream ->
            stream.write(source)
        }
    }
}
