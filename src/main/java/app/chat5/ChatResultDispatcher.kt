/*
 * Unwraps the effect that the view model's voice playback handler computes for a chat item and
 * schedules one follow-up job for it. getOrThrow makes a failed handleEffect propagate out of
 * invoke before runOnDatabase or any launch happens. Each recognised result type maps to a single
 * launchOnce call that runs a handler object or a view-model method; a result matching none of the
 * seven types schedules nothing.
 */
package app.chat5

import app.actions2.VoicePlaybackHandler
import app.flow.action.ActionBase
import app.chat2.ArchiveChat
import app.chat2.CloseChat
import app.chat2.ReloadChat
import app.chat2.ShowAttachment
import app.chat2.ShowFileAttachment
import app.chat2.ShowResult
import app.chat2.SubmitChat
import app.messenger.item.ListItem
import app.messenger.item.PlainItem

class ChatResultDispatcher(
    private val viewModel: ChatViewModel,
    private val chat: ListItem,
    private val requestContext: ActionBase
) : suspend () -> Unit {

    override suspend fun invoke() {
        val handler = viewModel.voicePlaybackHandler.value as VoicePlaybackHandler
        val result = handler.handleEffect(
            viewModel.messagesRepository,
            viewModel.chatData,
            chat as PlainItem,
            requestContext,
        ).getOrThrow()
        viewModel.runOnDatabase(null)
        // Only the reload and submit jobs pass the chat's stable id to launchOnce; the other five
        // branches call it without a key.
        if (result is ReloadChat) {
            viewModel.launchOnce(chat.getStableId()) {
                LoadWithErrorRethrow(viewModel, chat)()
            }
        } else if (result is SubmitChat) {
            viewModel.launchOnce(chat.getStableId()) {
                SubmitWithErrorRethrow(viewModel, chat)()
            }
        } else if (result is CloseChat) {
            viewModel.launchOnce {
                CloseConversationLambda(viewModel, chat)()
            }
        } else if (result is ShowAttachment) {
            // The attachment is read now, before the job runs, and a null one makes the job emit
            // nothing.
            val attachment = (chat as PlainItem).attachment
            viewModel.launchOnce {
                attachment?.let { EmitLocalEventLambda(it, viewModel)() }
            }
        } else if (result is ShowFileAttachment) {
            val secondFileInfo = result.info
            viewModel.launchOnce {
                EmitEventLambda(viewModel, secondFileInfo)()
            }
        } else if (result is ShowResult) {
            viewModel.launchOnce {
                viewModel.showResult(chat)
            }
        } else if (result is ArchiveChat) {
            viewModel.launchOnce {
                ArchiveConversationLambda(viewModel, chat)()
            }
        }
    }
}
