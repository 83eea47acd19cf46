/*
 * Turns off selection mode and clears the selection on every cached item. It then writes the items
 * back to pendingPayload and rebuilds the messages state.
 */
package app.chat9

import app.sync6.EmptyStepAlt

class ProvidersLoader(private val viewModel: MessagesViewModel) : suspend () -> Unit {

  override suspend fun invoke() {
    val useCase = viewModel.attachmentUseCase.value as EmptyStepAlt
    val cache = viewModel.pendingPayload
    val items = cache.getItems()
    val newItems = items.map { it.withSelectionMode(false).withSelected(false) }
    cache.updateItems(newItems)
    viewModel.processMessagesState()
  }
}
