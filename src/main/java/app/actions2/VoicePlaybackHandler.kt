/*
 * Turns chat item effects into list updates, analytics events, navigation and audio playback, and
 * returns a result telling the caller what to do next, or null when nothing more is needed.
 * handleEffect is the entry point and dispatches on the effect type to the resolver and helper
 * methods. Item changes are written back through MessageItemCache.updateItem as new PlainItem
 * copies built by the companion helpers withStatus and withPosition. Audio shares one MediaPlayer
 * owned by the AudioPlayer gateway, whose releaseHook holds the audio currently loaded and whose
 * playJob runs the playback routine.
 */
package app.actions2

import android.media.MediaPlayer
import android.os.Parcelable
import app.action.AttachmentCommand as AttachmentEffect
import app.action.ActionCommandC as AudioEffect
import app.action.CheckFileSizeAction
import app.action.DownloadAction
import app.action.DownloadOriginalAction
import app.action.FileEffect
import app.action.ForDownloadAction
import app.action.GeoPoint
import app.action.ItemIndexAction
import app.action.LinkAction
import app.action.OpenFileAction
import app.action.ParcelableState
import app.action.PauseAudioAction
import app.action.PlayAudioAction
import app.action.PlaybackRequestAction
import app.action.ResetAudioAction
import app.action.SecondaryAction
import app.action.SecondaryFileEffect
import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.chat.data.AttachmentManager
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.chat2.ReloadChat as ChatMuteContinuation
import app.chat2.SubmitChat as DownloadRequiredResult
import app.chat2.FileShareResultCoroutine
import app.chat2.CloseChat as ForDownloadResult
import app.chat2.ShowAttachment as OpenFileResult
// Chosen: the two outcomes ChatResultDispatcher applies that no other result here names. The cancelled
// upload (chat_cancel_upload_audio_message) is ArchiveChat, whose lambda cancels the item's job and
// removes its message; the secondary action is then ShowResult.
import app.chat2.ArchiveChat as PlaybackRequestedResult
import app.chat2.ShowResult as SecondaryActionResult
import app.chat2.ShowFileAttachment
import app.flow.action.ActionBase
import app.message3.AudioMessage
import app.message3.AudioState
import app.message3.DownloadStatus
import app.message3.PlainText
import app.message3.VideoAttachment
import app.messenger.item.PlainItem
import app.messenger.item.VideoFileTooLarge
import app.navigation3.AppDialogs
import app.player.AudioPlayer
import app.player.PlayerCompletionListener
import app.player.PlayerErrorListener
import app.transfers.analytics.TransferAnalyticsEvent
import app.chat.action.NavigationData
import app.util.date.DateUtils2
import task.BackgroundTask
import chat5.ChatConfig
import downloads.setDownloadStatus
import downloads.setOriginalDownloadStatus
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

class VoicePlaybackHandler(
    val mediaPlayerGateway: AudioPlayer,
    val fileGateway: AttachmentManager,
    val analyticsLogger: WorkerApi,
    navigationGateway: AppDialogs,
    val settingsConfig: ChatConfig,
) : BackgroundTask {

    /**
     * Both lifecycle hooks do no work and always succeed.
     */
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Any exception thrown inside a branch is caught by runCatching and returned as a failed
     * Result; a success holding null means the effect needs nothing further.
     */
    suspend fun handleEffect(
        storage: MessageItemCache,
        chatData: ChatData,
        item: PlainItem,
        effect: ActionBase,
    ): Result<FileShareResultCoroutine?> = runCatching {
        // With no else branch this when must be exhaustive over ActionBase, so a new subtype needs
        // a branch here; only the AttachmentEffect, AudioEffect, FileEffect and
        // SecondaryFileEffect branches can yield a non-null result.
        when (effect) {
            is AttachmentEffect -> handleDownloadAction(storage, chatData, item, effect.action)
            is AudioEffect -> handlePlaybackAction(storage, item, effect.action)
            is FileEffect -> resolveDownloadAction(storage, item, effect.action)
            is LinkAction -> {
                reportPlaybackEvent(chatData, effect.link, item)
                null
            }

            is SecondaryFileEffect -> resolveDownloadAction(storage, item, effect.action)
            is CheckFileSizeAction -> {
                checkFileSizeLimit(storage, item)
                null
            }

            is GeoPoint -> {
                sendLocation(chatData, effect)
                null
            }
        }
    }

    /**
     * Does nothing for a null link; otherwise logs one event built from the chat's group and
     * session and the item's message, then opens the link through AppDialogs.loadDomain.
     */
    suspend fun reportPlaybackEvent(chatData: ChatData, link: String?, item: PlainItem) {
        if (link == null) return

        val event = chatData.run {
            val event = item.message
            // dateCreated formats message.created, read by Date as epoch milliseconds, with the
            // dd.MM.yyyy pattern; sender is "system" when the sender has no managerId and
            // "manager" otherwise, while managerId receives the sender's name.
            AnalyticsEvent(
                group = groupName,
                sessionId = sessionId,
                groupId = groupId,
                link = link,
                dateCreated = SimpleDateFormat(
                    "dd.MM.yyyy",
                    app.util.date.LOCALE_RU_KZ
                ).format(Date(event.created)),
                analytics = event.analytics ?: emptyMap(),
                linkLabel = null,
                sender = if (event.senderData?.managerId == null) "system" else "manager",
                managerId = event.senderData?.name,
            )
        }
        // Logging comes before navigation, so the event is recorded even if loadDomain fails.
        analyticsLogger.logEvent(event)

        val navigationData = NavigationData(url = link)
        AppDialogs.loadDomain(navigationData)
    }

    /**
     * Only the DownloadAction, ForDownloadAction and PlaybackRequestAction branches can return a
     * non-null result; the audio branches change items and the player and return null.
     */
    fun handlePlaybackAction(
        storage: MessageItemCache,
        item: PlainItem,
        action: ParcelableState,
    ): FileShareResultCoroutine? = when (action) {
        is DownloadAction -> {
            // The event is logged before the URL check, so a tap on an item with no URL is still
            // counted although nothing else happens.
            analyticsLogger.logEvent(
                AnalyticsEvent(item.message.messageId, 4)
            )
            if (item.attachment?.url.isNullOrBlank()) {

                null
            } else {

                storage.updateItem(
                    item.setDownloadStatus(DownloadStatus.DOWNLOADING)
                )
                ChatMuteContinuation
            }
        }


        is ForDownloadAction -> {
            analyticsLogger.logEvent(
                TransferAnalyticsEvent(item.message.messageId, 29, 0)
            )
            // FOR_DOWNLOAD is stored without any URL check, unlike the DownloadAction branch.
            storage.updateItem(
                item.setDownloadStatus(DownloadStatus.FOR_DOWNLOAD)
            )
            ForDownloadResult
        }


        is PlaybackRequestAction -> {
            analyticsLogger.logEvent(
                AnalyticsEvent(1)
            )

            PlaybackRequestedResult
        }


        is PlayAudioAction -> {
            val newAudio = action.action
            analyticsLogger.logEvent(
                AnalyticsEvent(item.message.messageId, 5)
            )
            // Only one MediaPlayer exists, so the item whose attachment uri equals releaseHook.uri
            // is set back to READY at its saved progress; pause is called only when such an item
            // is found.
            val mediaPlayer = mediaPlayerGateway.mediaPlayer
            // Если текущий плеер используется, то его нужно поставить на паузу
            mediaPlayer.takeIf(MediaPlayer::isPlaying)
                ?.let { mediaPlayerGateway.releaseHook }
                ?.let { currentAudio ->
                    val message = storage.getItems()
                        .asSequence()
                        .filterIsInstance<PlainItem>()
                        .find {
                            it.attachment?.uri == currentAudio.uri
                        }
                    message?.run {

                        storage.updateItem(
                            withStatus(AudioState.READY)
                                .withPosition(currentAudio.progress)
                        )

                        mediaPlayerGateway.pause()
                    }
                }
            // The tapped item is marked PLAYED before the player is touched, so it stays PLAYED
            // even when loading below fails.
            storage.updateItem(
                item.withStatus(AudioState.PLAYED)
            )
            // Failures from setDataSource, prepare or start are swallowed here, so this branch
            // still returns null rather than a failed Result.
            runCatching {
                // releaseHook is set before reset so that later code reading it, such as the pause
                // branch, sees the new audio.
                mediaPlayerGateway.releaseHook = newAudio
                mediaPlayer.reset()
                mediaPlayer.setDataSource(newAudio.uri)
                mediaPlayer.prepare()
                // progress is read as a percentage of duration: with duration 200000 and progress
                // 25 the player seeks to 200000 * 25 / 100 = 50000; zero or negative progress
                // starts from the beginning.
                newAudio.progress.takeIf {
                    it > 0
                }?.let {
                    mediaPlayer.seekTo((newAudio.duration * it / 100f).toInt())
                }

                mediaPlayer.start()

                mediaPlayer.setOnErrorListener(PlayerErrorListener(mediaPlayerGateway))
                mediaPlayer.setOnCompletionListener(PlayerCompletionListener(mediaPlayerGateway, 0))
                with(mediaPlayerGateway) {
                    // The previous job is cancelled before a new one is launched on the gateway's
                    // scope, so two routines started here never run side by side.
                    playJob?.cancel()
                    playJob = scope.launch { playbackRoutine() }
                }
            }
            null
        }

        is PauseAudioAction -> {
            analyticsLogger.logEvent(
                AnalyticsEvent(item.message.messageId, 7)
            )

            // The stored position comes from releaseHook.progress only while the player is
            // playing; otherwise the item is saved at position 0.
            val position = mediaPlayerGateway.releaseHook
                .takeIf { mediaPlayerGateway.mediaPlayer.isPlaying }
                ?.progress
            storage.updateItem(
                item
                    .withStatus(AudioState.PAUSED)
                    .withPosition(position ?: 0)
            )
            mediaPlayerGateway.pause()
            null
        }

        is ResetAudioAction -> {

            // Only the stored state is reset to READY at position 0; the player is neither stopped
            // nor rewound.
            storage.updateItem(
                item
                    .withStatus(AudioState.READY)
                    .withPosition(0)
            )
            null
        }

        is ItemIndexAction -> {

            // The position is stored even when nothing plays; the player seeks only while playing,
            // and runCatching discards any IllegalStateException from a player in an invalid
            // state.
            storage.updateItem(
                item.withPosition(action.position)
            )

            runCatching {
                mediaPlayerGateway.mediaPlayer.apply {
                    if (isPlaying) {
                       seekTo(action.position)
                    }
                }
            }

            null
        }

        else -> null
    }



    /**
     * Attaches a VideoFileTooLarge tooltip, not yet shown, when the video attachment's fileSize
     * exceeds getMaxVideoSize() * 1024; items without a PlainText VideoAttachment or without a
     * fileSize are left unchanged.
     */
    fun checkFileSizeLimit(storage: MessageItemCache, item: PlainItem) {
        val videoFileSize = ((item.message.ext as? PlainText)
            ?.attachment as? VideoAttachment)
            ?.fileSize

        // For example, a limit of 10240 gives 10485760, so a fileSize of 12000000 gets the tooltip
        // and 9000000 does not.
        if (videoFileSize != null && videoFileSize > settingsConfig.getMaxVideoSize() * 1024) {
            val maxVideoSize = settingsConfig.getMaxVideoSize().toLong() * 1024
            // If formatFileSize throws, the tooltip carries an empty size string instead of
            // failing the whole effect.
            val fileSize = runCatching {
                fileGateway.formatFileSize(maxVideoSize)
            }.getOrElse {
                ""
            }
            storage.updateItem(
                item.copy(
                    tooltip = VideoFileTooLarge(
                        maxVideoSize = fileSize,
                        isShown = false
                    )
                )
            )
        }
    }

    /**
     * Serves FileEffect and SecondaryFileEffect; it mirrors the download branches of
     * handlePlaybackAction without analytics, and adds SecondaryAction and OpenFileAction.
     */
    fun resolveDownloadAction(
        storage: MessageItemCache,
        item: PlainItem,
        action: ParcelableState,
    ): FileShareResultCoroutine? = when (action) {
        is PlaybackRequestAction -> PlaybackRequestedResult

        is SecondaryAction -> SecondaryActionResult

        is DownloadAction -> {
            if (item.attachment?.url.isNullOrBlank()) {
                null
            } else {
                storage.updateItem(
                    item.setDownloadStatus(DownloadStatus.DOWNLOADING)
                )
                ChatMuteContinuation
            }
        }

        is ForDownloadAction -> {
            storage.updateItem(
                item.setDownloadStatus(DownloadStatus.FOR_DOWNLOAD)
            )
            ForDownloadResult
        }

        is OpenFileAction -> {
            // return null leaves the whole function: with no attachment uri, or when readFileInfo
            // fails, no result is produced.
            val fileUri = item.attachment?.uri ?: return null
            val attachment = fileGateway.readFileInfo(fileUri).getOrNull() ?: return null
            ShowFileAttachment(attachment)
        }

        else -> null
    }

    /**
     * Does nothing when geoMapUrl is not configured; otherwise opens it with the coordinates as
     * strings and the group's viewType, which may be null, as query parameters.
     */
    suspend fun sendLocation(chatData: ChatData, action: GeoPoint) {
        settingsConfig.geoMapUrl
            ?.let { url ->
                val data = NavigationData(
                    url = url,
                    queryParams = mapOf(
                        "latitude" to action.latitude.toString(),
                        "longitude" to action.longitude.toString(),
                        "viewType" to chatData.groupData?.viewType,
                    )
                )
                AppDialogs.loadDomain(data)
            }
    }

    /**
     * Serves AttachmentEffect, whose action is a plain Parcelable; only this resolver handles
     * DownloadOriginalAction and logs a TransferAnalyticsEvent when a file is opened.
     */
    fun handleDownloadAction(
        storage: MessageItemCache,
        chatData: ChatData,
        item: PlainItem,
        action: Parcelable,
    ): FileShareResultCoroutine? = when (action) {
        is DownloadAction -> {
            if (item.attachment?.url.isNullOrBlank()) {
                null
            } else {

                storage.updateItem(
                    item.setDownloadStatus(DownloadStatus.DOWNLOADING)
                )
                ChatMuteContinuation
            }
        }

        is ForDownloadAction -> {

            storage.updateItem(
                item.setDownloadStatus(DownloadStatus.FOR_DOWNLOAD)
            )
            ForDownloadResult
        }

        is OpenFileAction -> {
            analyticsLogger.logEvent(
                TransferAnalyticsEvent(
                    button = chatData.groupName,
                    group = chatData.groupId,
                    sessionId = chatData.sessionId
                )
            )
            OpenFileResult
        }

        is DownloadOriginalAction -> {
            // Checks the URL of item.original rather than the item's own attachment, and updates
            // the original's download status.
            if (item.original?.attachment?.url.isNullOrBlank()) {
                null
            } else {
                storage.updateItem(
                    item.setOriginalDownloadStatus(DownloadStatus.DOWNLOADING)
                )
                DownloadRequiredResult
            }
        }

        else -> null
    }

    companion object {

        /**
         * Returns a copy whose audio attachment has progress set to position; an item whose ext is
         * not PlainText or whose attachment is not an AudioMessage comes back as the same
         * instance.
         */
        fun PlainItem.withPosition(position: Int): PlainItem {
            return ((message.ext as? PlainText)
                ?.attachment as? AudioMessage)
                ?.let { attachment ->
                    val newAttachment = attachment.copy(progress = position)
                        .apply {
                            // copy() carries over only primary-constructor properties, so channel
                            // is set again from the old attachment to keep it on the new one.
                            channel = attachment.channel
                        }
                    val ext = (message.ext as PlainText).copy(attachment = newAttachment)
                    copy(message = message.copy(ext = ext))
                } ?: this
        }

        /**
         * Rebuilds the item the same way as withPosition but replaces state; chaining withStatus
         * and withPosition rebuilds the message twice, each from the previous result.
         */
        fun PlainItem.withStatus(status: AudioState): PlainItem {
            return ((message.ext as? PlainText)
                ?.attachment as? AudioMessage)
                ?.let { attachment ->
                    val newAttachment = attachment.copy(state = status)
                        .apply {
                            channel = attachment.channel
                        }
                    val ext = (message.ext as PlainText).copy(attachment = newAttachment)
                    copy(message = message.copy(ext = ext))
                } ?: this
        }
    }
}
