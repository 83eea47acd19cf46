/*
 * Emits default items, sends the item with the reply request for the current group through the
 * settings use case, and restarts the scroll job once the send succeeds.
 */
package app.chat9

import app.messenger.item.BlockItem
import app.model.PartReply
import app.reply.state.DefaultItems
import app.sync6.SendMessageAction

class SubmitItemJob(
    private val owner: MessagesViewModel,
    private val item: BlockItem,
    private val request: PartReply,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.emitState(DefaultItems(owner.filterMessengerGroups()))
        (owner.settingsUseCase.value as SendMessageAction).sendMessage(
            owner.currentGroupState,
            item,
            request,
        ).getOrThrow()
        owner.restartScrollJob()
    }
}
