/*
 * Fetches an item for the request and calls runOnDatabase. It then loads more for the group only
 * when the fetch gave a SuccessResult.
 */
package app.chat5

import app.attachments.FetchItemUseCase
import app.chat2.ActionResult
import app.chat2.SuccessResult
import app.message3.Message2

class HandleResultLambda(private val viewModel: ChatViewModel,
                         private val request: Message2)
{
    suspend operator fun invoke()
    {
        // A failed fetch gives null here instead of throwing.
        val result = (viewModel.fetchItemUseCase.value as FetchItemUseCase).fetch(viewModel.messagesRepository, request).getOrNull() as ActionResult?

        viewModel.runOnDatabase(null)

        if ((result != null) && (result is SuccessResult))
            viewModel.loadMoreForGroup(result.message)
    }
}
