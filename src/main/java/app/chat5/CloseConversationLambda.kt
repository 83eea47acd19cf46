/*
 * Cancels any job kept in activeJobs under the conversation's stable id, then marks the item for
 * download through its use case and calls runOnDatabase.
 */
package app.chat5

import app.messenger.item.ListItem
import app.messenger.item.PlainItem
import app.sync2.MarkDownloadUseCase
import kotlinx.coroutines.Job as CancellableJob

class CloseConversationLambda(private val viewModel: ChatViewModel,
                              private val conversation: ListItem)
{
    suspend operator fun invoke()
    {
        (viewModel.activeJobs[conversation.getStableId()] as CancellableJob?)?.cancel(null)
        (viewModel.markDownloadUseCase.value as MarkDownloadUseCase).markForDownload(viewModel.messagesRepository, conversation as PlainItem).getOrThrow()
        viewModel.runOnDatabase(null)
    }
}
