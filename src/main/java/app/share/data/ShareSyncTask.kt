/*
 * Removes a chat's selected messages from the database, the item cache and the server, and returns
 * the ids of the removed messages. syncData saves flagged copies first, may delete the whole chat,
 * updates the cache, asks the server to remove the messages, then deletes the local rows and
 * attachment files. Each step runs only after the previous one succeeds; a remote failure returns
 * early with the ids, before local rows or files are deleted.
 */
package app.share.data

import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.chat.action.ResultSource
import app.chat.data.AttachmentManager
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.message3.PlainText
import app.navigation3.ModuleAnalyticsTracker
import tasks.BackgroundTask

class ShareSyncTask(
    private val databaseGateway: ChatMessageRepository,
    private val syncDataDatabaseGateway: ChatDraftStore,
    private val networkGateway: ChatRemoteRepository,
    private val analyticsLogger: WorkerApi,
    private val fileGateway: AttachmentManager
) : BackgroundTask {

    override fun start() = runCatching {


    }


    suspend fun syncData(
        itemCache: MessageItemCache,
        chatData: ChatData
    ): Result<List<String?>> =
        runCatching {

            val newChatItems = itemCache.getItems()
            val markedItems = newChatItems.filter { it.isItemSelected }
            // Only selected items that are ResultSource become messages; selected items of other
            // types are not saved, sent or counted.
            val markedMessages = markedItems.filterIsInstance<ResultSource>().map {
                // The copies are flagged deleted, so rows left behind by a failed remote removal are
                // found and retried by the next sync.
                it.resolve().copy(isDeleted = true)
            }
            // Keeps unselected ResultSource items and all items of other types, each reset to
            // unselected and out of selection mode.
            val messages =  itemCache.getItems().filter { it !is ResultSource || !it.isItemSelected }
                .map {
                    it.withSelectionMode(false).withSelected(false)
                }

            // The count is of resolved messages, so 3 selected items of which 2 are ResultSource
            // give "2".
            val analyticsEvent = AnalyticsEvent(
                group = chatData.groupName,
                session_id = chatData.sessionId,
                group_id = chatData.groupId,
                messages_count = markedMessages.size.toString()
            )
            (analyticsLogger as ModuleAnalyticsTracker).logEvent(analyticsEvent)

            // A failed save ends the call as a failed Result before the chat, the cache, the
            // server or any file is touched.
            databaseGateway.saveMessages(markedMessages).getOrThrow()

            // Nothing left to show and nothing more to load: drop the whole chat
            if (messages.isEmpty() && chatData.upNoMoreData && chatData.downNoMoreData) {
                syncDataDatabaseGateway.deleteChat(recipientId = chatData.groupId).getOrThrow()
            }

            itemCache.removeItems(markedItems)
            itemCache.updateItems(messages)

            // A remote failure still returns a successful Result with the ids; the cache has
            // already dropped the items, while the flagged rows and attachment files stay.
            networkGateway.removeMessages(chatData.groupId, markedMessages).onFailure { return@runCatching markedMessages.map { it.id } }

            databaseGateway.deleteMessages(markedMessages).getOrThrow()

            // Only PlainText messages that have an attachment uri have a file to delete.
            markedMessages.forEach { msg ->
                (msg.ext as? PlainText)?.attachment?.uri?.let { path ->
                    fileGateway.fileManager.deleteFile(path)
                }
            }

            // Ids may be null, as the List<String?> result type allows.
            markedMessages.map {
                it.id
            }

        }

    override fun stop() = runCatching {

    }
}
