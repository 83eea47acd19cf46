package app.sync6

import app.callbacks.SortComparator
import app.chat.list.MessageItemCache
import app.gateway3.MessageRepository
import app.gateway3.MessengerApi
import app.gateway3.MessengerCacheWriter
import app.navigation3.AppBootstrap
import app.navigation3.PdfDownloadFeature
import app.sync5.MessageStatus
import app.task.BackgroundTask
import app.barcode.result.MessengerData

/**
 * Orchestrates synchronization between local cache, network, and storage.
 * 
 * Implements the sync protocol:
 * 1. Retrieve the last sync timestamp from persistent storage
 * 2. Query local database for recent messages
 * 3. Transmit current state to remote server for differential computation
 * 4. Apply server-provided deltas to local storage
 * 5. Record new sync timestamp
 * 6. Trigger attachment downloads for new resources
 * 
 * Supports two sync modes:
 * - **Full sync** (truncate=true): Complete replacement of local state
 * - **Incremental sync** (truncate=false): Selective deletion and addition
 */
internal class SyncManager(
    private val databaseGateway: MessageRepository,
    private val networkGateway: MessengerApi,
    private val syncDataDatabaseGateway: MessengerCacheWriter,
    private val messengerModuleDelegate: PdfDownloadFeature,
) : BackgroundTask {
    
    /**
     * Executes synchronization with the messaging server.
     * Retrieves and applies remote changes to the local state.
     * 
     * @param messages Message cache updated with the applied changes
     * @param chatInfo Chat context information for sync operation
     * @return success with true if any messages were applied (always after a full sync), or the failure
     */
    suspend fun syncDataWithServer(messages: MessageItemCache, chatInfo: MessengerData): Result<Boolean> = runCatching {
        val groupName = chatInfo.groupName
        val chatGroupAvatar = chatInfo.groupAvatarUrl
        // Failures from any gateway call are rethrown and caught by runCatching, so the caller
        // receives them as a failed Result.
        val lastSyncData = syncDataDatabaseGateway.getChatState(groupName, chatGroupAvatar).getOrThrow()
        val lastSyncDate = lastSyncData.readTimestamp
        val localChatDatabaseLikes =
            databaseGateway.getMessagesSince(groupName, lastSyncDate, chatGroupAvatar).getOrThrow()
        val lastMessagesResponse =
            networkGateway.syncMessages(groupName, chatInfo.groupDescription, lastSyncDate, localChatDatabaseLikes)
                .getOrThrow()
        var hasPayloadChanges = false
        // A truncating response replaces the whole local chat: stored messages are removed first,
        // then only UPDATED entries are kept; REMOVED entries are ignored because nothing remains
        // to delete.
        if (lastMessagesResponse.truncate) {
            databaseGateway.removeMessage(groupName, chatGroupAvatar).getOrThrow()
            // Sorted here so the saved rows and the cache share one order.
            val insertAndUpdateSyncMessages = lastMessagesResponse.messages
                .filter { it.status == MessageStatus.UPDATED }
                .map { it.message }
                .sortedWith(SortComparator(14))
            // An empty list skips the database write, but the cache is still replaced below so it
            // ends up empty to match the cleared store.
            if (insertAndUpdateSyncMessages.isNotEmpty()) {
                databaseGateway.saveMessages(chatGroupAvatar, insertAndUpdateSyncMessages).getOrThrow()
            }
            messages.replaceAll(insertAndUpdateSyncMessages)
            // Start downloads for attachments that are not loaded yet
            for (message in insertAndUpdateSyncMessages) {
                val attachmentIds = message.attachments
                if (!message.viewed && attachmentIds.isNotEmpty()) {
                    for (attachmentId in attachmentIds) {
                        messengerModuleDelegate.enqueuePdfDownload(attachmentId)
                    }
                }
            }
            // A full sync always reports changes, even when the server sent no messages, because
            // local state was cleared.
            hasPayloadChanges = true
        } else {
            val deletionSyncMessages = lastMessagesResponse.messages
                .filter { it.status == MessageStatus.REMOVED }
                .map { it.message }
            val insertAndUpdateSyncMessages = lastMessagesResponse.messages
                .filter { it.status == MessageStatus.UPDATED }
                .map { it.message }
            // Deletions are applied before saves, so a message listed both as REMOVED and UPDATED
            // ends up saved.
            if (deletionSyncMessages.isNotEmpty()) {
                databaseGateway.deleteMessages(chatGroupAvatar, deletionSyncMessages).getOrThrow()
                messages.removeMessages(deletionSyncMessages)
            }
            if (insertAndUpdateSyncMessages.isNotEmpty()) {
                databaseGateway.saveMessages(chatGroupAvatar, insertAndUpdateSyncMessages).getOrThrow()
                messages.updateMessages(insertAndUpdateSyncMessages)
                messages.addNewItems(insertAndUpdateSyncMessages)
            }
            // Start downloads for attachments that are not loaded yet
            for (message in insertAndUpdateSyncMessages) {
                val attachmentIds = message.attachments
                if (!message.viewed && attachmentIds.isNotEmpty()) {
                    for (attachmentId in attachmentIds) {
                        messengerModuleDelegate.enqueuePdfDownload(attachmentId)
                    }
                }
            }
            // False only when the server returned neither deletions nor updates.
            hasPayloadChanges = deletionSyncMessages.isNotEmpty() || insertAndUpdateSyncMessages.isNotEmpty()
        }
        // When the server gives no request timestamp the previous sync date is kept, so the next
        // sync asks again from the same point instead of skipping ahead.
        val newLastSyncDate = lastMessagesResponse.requestTimestamp ?: lastSyncDate
        // The sync date is recorded only after every local write above succeeded; any earlier
        // getOrThrow failure aborts before this, so the same range is fetched again next time.
        syncDataDatabaseGateway.insertRecord(
            userId = groupName,
            messageId = newLastSyncDate,
            friendId = chatGroupAvatar
        ).getOrThrow()
        // The in-memory chat info is updated only after the new date has been stored.
        chatInfo.lastSyncDate = newLastSyncDate
        messengerModuleDelegate.syncBadges(groupName)
        hasPayloadChanges
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
