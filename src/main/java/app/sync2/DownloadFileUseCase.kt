/*
 * Downloads a file by URL through the remote repository, then saves its bytes through the
 * attachment manager using the given name and the extension the server returned.
 */
package app.sync2

import app.chat.data.AttachmentManager
import app.chat.data.ChatRemoteRepository
import app.file.payload.FileResponse
import app.task.BackgroundTask

class DownloadFileUseCase(
    private val networkGateway: ChatRemoteRepository,
    private val fileGateway: AttachmentManager
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun downloadFile(
        fileName: String,
        url: String
    ) = runCatching {
        // A failed download throws here, so nothing is saved.
        val response: FileResponse =
            networkGateway.downloadFile(url = url).getOrThrow()

        // A failed save also becomes a failed Result.
        return@runCatching fileGateway.saveBytes(
            byteArray = response.bytes,
            filename = fileName,
            extension = response.extension
        ).getOrThrow()
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
