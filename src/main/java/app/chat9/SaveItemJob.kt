/*
 * With local set, emits the rating payload as an InfoReceived effect; otherwise emits default
 * items, sends the payload as a reaction and restarts the scroll job.
 */
package app.chat9

import app.chat.action.MessageRatingInfo
import app.reply.state.DefaultItems
import app.reply.state.InfoReceived
import app.sync6.ReactionAction
import app.barcode.result.ScanResultHolder
import markers.CoroutineSuspendedMarker

class SaveItemJob(
    private val local: Boolean,
    private val owner: MessagesViewModel,
    private val listener: CoroutineSuspendedMarker?,
    private val payload: MessageRatingInfo,
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (local) {
            owner.effects.emit(InfoReceived(payload))
            return
        }
        // The listener falls back to a new ScanResultHolder when none is given, and a failed send
        // is thrown before the scroll job restarts.
        owner.emitState(DefaultItems(owner.filterMessengerGroups()))
        (owner.chatUseCase.value as ReactionAction).sendReaction(
            owner.currentGroupState,
            payload,
            listener ?: ScanResultHolder(),
        ).getOrThrow()
        owner.restartScrollJob()
    }
}
