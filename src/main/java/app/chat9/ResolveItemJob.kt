/*
 * Emits the filtered groups as a loaded list, syncs the seed item's group, loads the next page of
 * groups, and emits an ItemResolved state carrying the sync result's id.
 */
package app.chat9

import app.chat8.SCSyncIndicator
import app.message3.Message2
import app.reply.state.ItemListLoaded
import app.reply.state.ItemResolved
import app.sync6.MessageSyncJob
import app.sync6.PagedFetchTask

class ResolveItemJob(
    private val owner: MessagesViewModel,
    private val seedItem: Message2,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.eventFlow.emit(ItemListLoaded(owner.filterMessengerGroups()))
        // A failed or null sync result is not thrown: the job reprocesses the messages state and
        // stops, skipping the page load and ItemResolved.
        val syncResult = (owner.linkUseCase.value as MessageSyncJob).syncGroup(
            seedItem,
            owner.pendingPayload,
            owner.currentGroupState,
        ).getOrNull() ?: run {
            owner.processMessagesState()
            return
        }
        (owner.loadGroupsUseCase.value as PagedFetchTask)
            .loadNextPage(owner.pendingPayload, owner.currentGroupState)
        owner.emitState(ItemResolved(owner.filterMessengerGroups(), SCSyncIndicator.Unknown(syncResult.id)))
    }
}
