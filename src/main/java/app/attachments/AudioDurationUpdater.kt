/*
 * Refreshes an audio message's duration and amplitudes from the local file it points to.
 * updateDuration reads the file through the audio gateway and logs the duration as mm:ss. It then
 * writes the copied message to the repository, then to the in-memory cache, and returns it. start
 * and stop do nothing and always succeed.
 */
package app.attachments

import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.player.AudioFileGateway
import app.chat.data.ChatMessageRepository
import app.chat.list.MessageItemCache
import app.message3.AudioMessage
import app.message3.Message2
import app.message3.PlainText
import app.data.provider.BackgroundTask

class AudioDurationUpdater(
    private val audioFileGateway: AudioFileGateway,
    private val databaseGateway: ChatMessageRepository,
    private val analyticsLogger: WorkerApi
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Opens the downloaded audio file to read its actual duration and amplitudes.
     * Logs the duration and saves the updated metadata to the database.
     */
    suspend fun updateDuration(
        messageCache: MessageItemCache,
        message: Message2
    ): Result<Message2> = runCatching {
        // A message that is not plain text, carries no audio attachment or has no uri comes back
        // unchanged as a success, with nothing logged or saved.
        val ext = message.ext as? PlainText ?: return@runCatching message
        val audio = ext.attachment as? AudioMessage ?: return@runCatching message
        val filePath = audio.uri ?: return@runCatching message

        val audioFile = audioFileGateway.readAudioInfo(filePath).getOrThrow()

        val actualDurationMs = audioFile.durationMs
        // Integer division, for example 125000 ms gives 2 minutes and 125 % 60 = 5 seconds,
        // formatted as "02:05".
        val minutes = (actualDurationMs / (1000 * 60)) % 60
        val seconds = (actualDurationMs / 1000) % 60
        val durationString = String.format("%02d:%02d", minutes, seconds)
        analyticsLogger.logEvent(AnalyticsEvent(message.id, durationString, 6))

        val amplitudes = audioFile.amplitudes

        val audioStateUpdated = audio.copy(duration = actualDurationMs, amplitudes = amplitudes)

        val modifiedMessage = message.copy(ext = ext.copy(attachment = audioStateUpdated))

        // The save comes before the cache update, so if saving fails the thrown error becomes the
        // failed Result and the cache keeps the old message.
        databaseGateway.saveMessage(modifiedMessage).getOrThrow()
        messageCache.updateMessage(modifiedMessage)

        modifiedMessage
    }
}
