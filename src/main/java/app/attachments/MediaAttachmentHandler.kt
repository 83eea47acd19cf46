package app.attachments

import app.analytics16.WorkerApi
import app.chat.data.AttachmentManager
import app.chat2.AttachmentMessage
import app.chat2.ChatData
import app.chat2.ChatEffect
import app.imagepicker.ParcelableMarker
import app.imagepicker.CancelledResult
import app.imagepicker.MediaUriResult
import app.imagepicker.UrlResult
import app.imagepicker.PickerOpenedResult
import app.imagepicker.TakePhotoResult
import app.analytics4.AnalyticsEvent
import app.transfers.analytics.TransferAnalyticsEvent
import app.chat.action.NavigationData
import app.navigation3.AppDialogs
import app.navigation3.AppNameAlertDialog
import app.message3.ImageAttachment
import app.message3.VideoAttachment
import app.message3.FileMessage
import app.message3.DownloadStatus
import app.picker.CaptureSource
import app.data.provider.BackgroundTask
import app.sheet.ActivityTracker
import app.message3.Attachment2

class MediaAttachmentHandler(
    private val fileGateway: AttachmentManager,
    internal val analyticsLogger: WorkerApi,
    private val navigationGateway: AppDialogs,
    private val geolocationGateway: AppNameAlertDialog
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Handles an event from the attachment picker: logs analytics, resolves picked media
     * or opens a shared location. Returns the resulting message, if any.
     */
    suspend fun handleEvent(
        result: ParcelableMarker,
        chatState: ChatData
    ): Result<ChatEffect?> {
        // Any exception from logging, media resolution or navigation becomes a failed Result
        // instead of escaping to the caller.
        return runCatching {
            when {
                // Events that are only logged
                // (chosen: ChatData has no user id or e-mail; its group name and id go where the events'
                // constructors put their "group" and "group_id" keys)
                result == PickerOpenedResult -> {
                    analyticsLogger.logEvent(AnalyticsEvent(chatState.groupName, chatState.groupId, chatState.sessionId, 11))
                    null
                }
                result == TakePhotoResult -> {
                    analyticsLogger.logEvent(TransferAnalyticsEvent(chatState.groupName, "take_photo", chatState.sessionId, chatState.groupId))
                    null
                }
                result == CancelledResult -> {
                    analyticsLogger.logEvent(TransferAnalyticsEvent(chatState.groupName, "cancel", chatState.sessionId, chatState.groupId))
                    null
                }

                // --- File Handling ---
                result is MediaUriResult -> {
                    // A failure to resolve the media is turned into null, so the caller sees
                    // success with no message rather than an error.
                    resolveMedia(chatState, result).getOrNull()
                }
                result is UrlResult -> {
                    // Navigation happens only when the dialog reports true; either way no message
                    // is produced.
                    if (geolocationGateway.showDialog()) {
                        AppDialogs.loadDomain(NavigationData(url = result.url))
                    }
                    null
                }

                else -> null
            }
        }
    }

    /**
     * Processes a received URI from the media picker, logs analytics for images,
     * and creates the attachment message.
     */
    fun resolveMedia(
        chatState: ChatData,
        result: MediaUriResult
    ): Result<ChatEffect> = runCatching {
        // The same id names the copied file, tags the image analytics event and becomes the
        // message id, so they can be linked.
        val companionId = ActivityTracker.generateId()
        val mimeType = fileGateway.fileManager.getMimeType(result.mediaUri).getOrThrow()
        val uri = result.mediaUri
        // Type is decided by MIME prefix: "image/" and "video/" get their own branches, everything
        // else is treated as a generic file.
        val isImage = mimeType.startsWith("image/")

        val attachment: Attachment2
        if (isImage) {
            // Handle Images
            val sourceString = if (result.mediaSource == CaptureSource.CAMERA) "camera" else "gallery"
            analyticsLogger.logEvent(
                TransferAnalyticsEvent(
                    chatState.groupName, sourceString,
                    chatState.sessionId, companionId, chatState.groupId
                )
            )
            // Images are copied into app storage and referenced by local path; videos below are
            // not copied and keep the original URI.
            val imageFile = fileGateway.saveAttachment(uri, companionId).getOrThrow()
            attachment = ImageAttachment(url = null, uri = imageFile.path, status = DownloadStatus.DOWNLOADED)
        } else if (mimeType.startsWith("video/")) {
            // Handle Videos
            // Chosen: VideoAttachment keeps no duration, only a file name and size, so this reads the name.
            val duration = fileGateway.fileManager.getFileName(uri).getOrThrow()
            val size = fileGateway.fileManager.getFileSize(uri).getOrThrow()
            attachment = VideoAttachment(
                url = null, uri = uri.toString(),
                status = DownloadStatus.DOWNLOADED,
                fileName = duration,
                fileSize = size,
                shouldCompressFile = true
            )
        } else {
            // Handle Generic Files
            val fileInfo = fileGateway.saveAttachment(uri, companionId).getOrThrow()
            // Generic files take size and name from the copy's info (the name is the one the picked file had).
            attachment = FileMessage(
                url = null, uri = fileInfo.path,
                status = DownloadStatus.DOWNLOADED,
                fileSize = fileInfo.size,
                fileName = fileInfo.originalName
            )
        }

        AttachmentMessage(companionId, attachment)
    }
}
