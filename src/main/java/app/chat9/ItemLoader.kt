/*
 * Downloads a message's video part through the view model's use case into pendingPayload, then
 * refreshes the messages state.
 */
package app.chat9

import app.messenger.item.BlockItem
import app.model.PartVideo
import app.sync6.DownloadTaskRunner

class ItemLoader(
  private val viewModel: MessagesViewModel,
  private val message: BlockItem,
  private val content: PartVideo
) {

  suspend fun load() {
    val usecase = viewModel.readStatusUseCase.value as DownloadTaskRunner
    val cache = viewModel.pendingPayload
    
    // A failed result throws here, so processMessagesState runs only after a successful download.
    usecase.downloadFile(cache, message, content).getOrThrow()
    viewModel.processMessagesState()
  }
}
