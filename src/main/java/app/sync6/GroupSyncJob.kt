package app.sync6

import app.chat.list.MessageItemCache
import app.gateway3.MessageRepository
import app.gateway3.MessengerCacheWriter
import app.navigation3.PdfDownloadFeature
import ds.BackgroundTask
import app.barcode.result.MessengerData

class GroupSyncJob(
    val databaseGateway: MessageRepository,
    val syncDataDatabaseGateway: MessengerCacheWriter,
    val messengerModuleDelegate: PdfDownloadFeature,
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun syncMessages(
        itemCache: MessageItemCache,
        messengerData: MessengerData,
    ): Result<Unit> = runCatching {
        val localGroupId = messengerData.groupName
        val oldestFrom = messengerData.groupAvatarUrl
        val currentId = databaseGateway.findRowId(localGroupId, oldestFrom).getOrThrow()
        // Loads at most 20 rows starting from the row found for this group.
        val messages = databaseGateway.getMessagesPage(localGroupId, currentId, 20, oldestFrom).getOrThrow()

        messages.forEach { msg ->
            if (msg.viewed) {
                return@forEach
            }
            msg.attachments?.forEach { url ->
                messengerModuleDelegate.enqueuePdfDownload(url)
            }
        }

        val syncState = syncDataDatabaseGateway.getChatState(localGroupId, oldestFrom).getOrThrow()

        // Throws when groupData is unset, so it must be loaded before this runs.
        val updated = messengerData.groupData?.updated ?: error("GroupData is not initialized")
        // Sync is needed when the group changed after the last read and local rows exist, or
        // always for the "push" group id.
        messengerData.needSync =
            (messages.isNotEmpty() && updated > syncState.readTimestamp)
                    || messengerData.groupId == "push"
        // Fewer than 20 local rows means the rest must come from the server.
        messengerData.needLoadFromServer = messages.size < 20
        messengerData.noMoreData = false
        // Replaces the whole list, so earlier pages are dropped.
        itemCache.replaceAll(messages)
    }
}
