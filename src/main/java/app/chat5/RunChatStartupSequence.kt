package app.chat5

import app.items.ItemsAction
import app.audio2.LoadingEvent

internal class RunChatStartupSequence(
    private val owner: ChatViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val data = owner.chatData
        owner.sessionErrorHandler.value.prepare(data)

        // With items already present, sync failures are tolerated; otherwise page sync must
        // succeed.
        if (owner.messagesRepository.items.isNotEmpty()) {
            val lastId = owner.syncRepository.value.syncItems(owner.messagesRepository, data, null).getOrNull()
            if (lastId != null) {
                // A retry runs only when syncItems returned a non-null id.
                // Chosen: ReadStatusSync, which SyncAllLambda hands syncItems' id to; DeliveryRetrier takes no id.
                owner.readStatusSync.value.refreshStatuses(owner.messagesRepository, data, lastId as Long)
            }
            owner.runOnDatabase(null)
            owner.pageSyncer.value.sync(owner.messagesRepository, data, null)
            owner.runOnDatabase(null)
        } else {
            val status = owner.syncWorker.value.syncPages(owner.messagesRepository, data).getOrThrow()
            owner.runOnDatabase(null)
            // A required reload takes priority, so the EMPTY action is not applied in that case.
            if (status.reloadRequired) {
                owner.reload(null)
            } else if (status.isEmpty()) {
                owner.applyAction(ItemsAction.EMPTY)
            }
            val syncResult = owner.chatSyncer.value.syncChat(owner.messagesRepository, data)
            // The follow-up load only runs when the chat sync succeeded
            if (syncResult.exceptionOrNull() != null) {
                // The early return also skips loadInitialChat below.
                return
            }
            owner.runOnDatabase(LoadingEvent.FINISHED)
        }

        // Reached on every path except a failed chat sync.
        owner.launchOnce(block = { owner.loadInitialChat() })
    }
}
