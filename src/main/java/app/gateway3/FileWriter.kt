package app.gateway3

import app.messenger.files.MessengerFileStorage
import app.root.BackgroundTask

internal class FileWriter(
    private val fileManager: MessengerFileStorage
) : BackgroundTask {

    override fun start(): Result<Unit> {
        // Ничего не освобождаем вручную
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        // Ничего не освобождаем вручную
        return Result.success(Unit)
    }

    /**
     * Any exception from locating or writing the file is caught and returned as a failure rather
     * than thrown.
     */
    fun saveFile(byteArray: ByteArray, filename: String, extension: String): Result<String> =
        runCatching {
            // getOrThrow turns a failed lookup into a failure of this call, so nothing is written.
            val file = fileManager.fileFor(filename, extension).getOrThrow()
            fileManager.writeToFile(
                source = byteArray,
                destination = file,
            ).getOrThrow()
            // The path is returned only after the write has succeeded.
            file.absolutePath
        }
}
