/*
 * Holds an attachment manager, an audio record gateway and an analytics logger as internal fields
 * for other code to use; start and stop do nothing and always succeed.
 */
package app.attachments

import app.analytics16.WorkerApi
import app.chat.data.AttachmentManager
import app.data.provider.BackgroundTask
import app.player.AudioRecordGateway

class AudioRecordingHandler(
    internal val fileGateway: AttachmentManager,
    internal val audioRecordGateway: AudioRecordGateway,
    internal val analyticsLogger: WorkerApi
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
