package app.attachments

import app.data.provider.BackgroundTask

/**
 * Chat attachment-preview handler, registered beside the other attachment handlers (ServiceFactory
 * kind 2). It takes no dependencies; like its siblings its lifecycle hooks always succeed.
 */
class AttachmentPreviewHandler : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
