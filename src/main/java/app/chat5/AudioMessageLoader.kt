/*
 * Drives one step of audio recording for a chat. It first tells the UI which recording action is
 * in progress, then starts, stops or abandons the recorder for that action. Only a stop produces a
 * message, which goes to the view model's chat-selection handling; the other actions end after
 * their side effects.
 */
package app.chat5

import app.analytics4.AnalyticsEvent
import app.attachments.AudioRecordingHandler
import app.audio2.AudioRecordData
import app.chat2.AttachmentMessage
import app.chat5.events.ShowAudio
import app.message3.AudioMessage
import app.message3.AudioState
import app.message3.ChatAction
import app.message3.DownloadStatus
import app.sheet.ActivityTracker

class AudioMessageLoader(
    private val viewModel: ChatViewModel,
    private val state: ChatAction,
) {
    suspend operator fun invoke() {
        viewModel.effectChannel.emit(ShowAudio(state))
        val action = viewModel.audioRecordingHandler.value
        val audioPlayer = action.audioRecordGateway
        val intent = when (state) {
            ChatAction.START -> {
                val randomUid = ActivityTracker.randomId()
                // Each recording gets a fresh random id, which serves as the recorder key and as
                // the name of the new wav file. getOrThrow lets a failed file creation or recorder
                // start propagate to the caller.
                audioPlayer.startRecording(AudioRecordData(randomUid, action.fileGateway.fileManager.createChatFile(randomUid,"wav").getOrThrow().absolutePath)).getOrThrow()
                null
            }
            ChatAction.STOP -> {
                val recordAudioData = audioPlayer.stopRecording().getOrThrow()
                AttachmentMessage(recordAudioData.filename, AudioMessage(
                    null,
                    recordAudioData.path, DownloadStatus.DOWNLOADED, 0, emptyList(), AudioState.READY, 0
                )
                )
            }
            ChatAction.CANCEL -> {
                action.analyticsLogger.logEvent(AnalyticsEvent(0))
                null
            }
            ChatAction.STOPPED -> null
            ChatAction.TOO_SHORT -> {
                action.analyticsLogger.logEvent(AnalyticsEvent(2))
                null
            }
        }
        intent?.let {
            viewModel.handleChatSelection(it)
        }
    }
}
