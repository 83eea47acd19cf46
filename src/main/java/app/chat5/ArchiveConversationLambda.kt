/*
 * Cancels any job kept in activeJobs under the conversation's stable id, then removes the item
 * through the delete use case and calls runOnDatabase.
 */
package app.chat5

import app.messenger.item.ListItem
import app.messenger.item.PlainItem
import app.sync2.DeleteMessageUseCase
import kotlinx.coroutines.Job as CancellableJob

class ArchiveConversationLambda(private val viewModel: ChatViewModel,
                                private val conversation: ListItem)
{
    suspend operator fun invoke()
    {
        (viewModel.activeJobs[conversation.getStableId()] as CancellableJob?)?.cancel(null)
        (viewModel.deleteMessageUseCase.value as DeleteMessageUseCase).removeMessage(viewModel.messagesRepository, conversation as PlainItem).getOrThrow()
        viewModel.runOnDatabase(null)
    }
}
