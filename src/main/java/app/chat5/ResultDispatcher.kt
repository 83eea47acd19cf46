/*
 * Uploads a pending file for a list item and reacts to the type of the result. Each known result
 * first sends a null database event, then loads more for the group, refreshes it, or hands the
 * message to HandleResultLambda through launchOnce. Unknown results do nothing, and a failed
 * upload throws.
 */
package app.chat5

import chat.sending.UploadStatusUpdater
import app.chat2.CompressVideoAction
import app.chat2.FileMessageUploading
import app.chat2.SendMessageAction
import app.messenger.item.ListItem

internal class ResultDispatcher(
    private val viewModel: ChatViewModel,
    private val item: ListItem,
) {

    suspend operator fun invoke() {
        when (val result = (viewModel.uploadStatusUpdater.value as UploadStatusUpdater).uploadPendingFile(viewModel.messagesRepository, item).getOrThrow()) {
            is FileMessageUploading -> {
                viewModel.runOnDatabase(null)
                viewModel.loadMoreForGroup(result.message)
            }
            is SendMessageAction -> {
                viewModel.runOnDatabase(null)
                viewModel.refreshGroup(result.message)
            }
            is CompressVideoAction -> {
                viewModel.runOnDatabase(null)
                viewModel.launchOnce {
                    HandleResultLambda(viewModel, result.message)()
                }
            }
            else -> Unit
        }
    }
}
