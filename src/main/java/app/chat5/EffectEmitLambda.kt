/*
 * Reports delivery of one list item through the view model's reporter and rethrows any failure.
 */
package app.chat5

import app.messenger.item.ListItem

class EffectEmitLambda(
    private val viewModel: ChatViewModel,
    private val effect: ListItem
) {
    suspend operator fun invoke(): Unit = viewModel.run {
        deliveryReporter.value.reportDelivery(messagesRepository, chatData, effect).getOrThrow()
    }
}
