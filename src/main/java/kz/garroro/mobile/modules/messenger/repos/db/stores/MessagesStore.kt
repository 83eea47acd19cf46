/*
 * Wraps the DAO calls for groups, messages and pending delete records in suspend functions, each
 * run through executeQueryAsync from BaseStore with the database and executor given to the
 * constructor. Reads return an entity, a list or null. Writes change messages and then recompute
 * the group's lastMessageId from the messages that remain. Deletions also save a DeleteGroupDb
 * record keyed by group id, which getDelGroup reads back and clearDelGroupAsync removes.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.utils.json.JSArray
import kz.garroro.mobile.utils.json.toJSArray
import java.util.concurrent.ExecutorService

internal class MessagesStore(db: MessagesDatabase, executor: ExecutorService) : BaseStore(db, executor) {

    private val log = Log(this)

    suspend fun getGroupAsync(grpID: String): GroupDb? {
        return executeQueryAsync { groupsDao.getGroup(grpID) }
    }

    suspend fun getGroupWithLastMessageAsync(grpID: String): GroupWithLastMessage? {
        return executeQueryAsync { groupsDao.getGroupWithLastMessage(grpID) }
    }

    suspend fun messageViewedAsync(msgId: String) {
        executeQueryAsync { messagesDao.messageViewed(msgId) }
    }

    suspend fun getMessage(msgId: String): MessageDb? {
        return executeQueryAsync { messagesDao.getMessage(msgId) }
    }

    /**
     * Any exception from the paged query is logged and turned into an empty list, so a caller
     * cannot tell a failure from having no more messages.
     */
    suspend fun loadMoreMessagesAsync(grpID: String, lastMsgDate: Long, count: Int): List<MessageDb> {
        try {
            return executeQueryAsync { messagesDao.loadMessagesPartly(grpID, lastMsgDate, count) }
        } catch (e: Exception) {
            log.error(e)
            return listOf()
        }
    }

    suspend fun insertMessagesAsync(messages: List<MessageDb>) {
        executeQueryAsync { messagesDao.mergeMessages(*messages.toTypedArray()) }
    }

    suspend fun updateGroupSetHasMore(groupId: String, hasMore: Boolean) {
        executeQueryAsync { groupsDao.updateGroupSetHasMore(groupId, hasMore) }
    }

    suspend fun getMessagesAfterDateAsync(grpID: String, syncDate: Long): List<MessageDb> {
        return executeQueryAsync { messagesDao.getMessagesAfterSyncDate(grpID, syncDate) }
    }

    /**
     * The merge and the delete run inside one executeQueryAsync block before the last message is
     * read, so that read sees both changes. An empty list skips its DAO call.
     */
    suspend fun updateMessagesAsync(messages: List<MessageDb>, delMessages: List<String>, groupId: String) {
        executeQueryAsync {
            if (messages.isNotEmpty()) {
                messagesDao.mergeMessages(*messages.toTypedArray())
            }
            if (delMessages.isNotEmpty()) {
                messagesDao.deleteMessagesByMsgID(delMessages)
            }

            // обновить last message группы
            val groupDb = groupsDao.getGroup(groupId)
            val lastMsg = messagesDao.getLastMessage(groupId)

            if (groupDb != null) {
                // lastMessageId changes only when a last message exists and has a different id; if
                // the group has no messages left, the old id is kept.
                groupDb.copy(lastMessageId = if (lastMsg != null && groupDb.lastMessageId != lastMsg.id) lastMsg.id else groupDb.lastMessageId)
                        .copy(updated = groupDb.updated).apply {
                            groupsDao.updateGroups(this)
                        }
            }
        }
    }

    suspend fun deleteMessagesAsync(groupId: String, messages: List<DeleteMessage>) {
        // Builds a REMOVE_MESSAGES record for the group. With no stored record, it holds only the
        // new messages. Otherwise the new messages come first, followed by the stored ones, so
        // stored [a] plus new [b] gives [b, a], with no duplicate check. If the stored record's
        // messages are null, only the new ones are kept.
        executeQueryAsync {
            val grpDb = delGroupsDao.getDelGroup(groupId)
            val deleteGroupDb = if (grpDb == null) {
                val arr: JSArray = messages.toJSArray()
                DeleteGroupDb(groupId, null, DeleteActionType.REMOVE_MESSAGES.name, arr.toString())
            } else {
                val oldDiff = grpDb.messages?.let { JSArray(it) }?.readList(DeleteMessage.READER)
                val newDiff = oldDiff?.let { messages + it }
                val arr: JSArray = newDiff?.toJSArray() ?: messages.toJSArray()
                DeleteGroupDb(groupId, null, DeleteActionType.REMOVE_MESSAGES.name, arr.toString())
            }
            delGroupsDao.mergeDelGroups(deleteGroupDb)

            messagesDao.deleteMessagesByMsgID(messages.map { it.id })

            var groupDb = groupsDao.getGroup(groupId)
            if (groupDb != null) {
                val lastMsg = messagesDao.getLastMessage(groupDb.id)
                // The id is replaced only when one of the deleted messages was the group's last
                // message and some message still remains; otherwise the group is written back
                // unchanged.
                val deleteLastGrpMsg = lastMsg?.id?.let { newLastId ->
                    messages.any { it.id == groupDb.lastMessageId }
                            .takeIf { it }
                            ?.let { groupDb.copy(lastMessageId = newLastId) }
                }

                groupDb = deleteLastGrpMsg ?: groupDb
                groupsDao.updateGroups(groupDb)
            }
        }
    }

    suspend fun deleteAllMessagesAsync(groupId: String, messages: List<DeleteMessage>) {
        // Unlike deleteMessagesAsync, no stored record is read, so the record holds only the given
        // messages, and the group row itself is deleted instead of its messages.
        executeQueryAsync {
            val arr: JSArray = messages.toJSArray()
            val deleteGroupDb = DeleteGroupDb(groupId, null, DeleteActionType.REMOVE_MESSAGES.name, arr.toString())
            delGroupsDao.mergeDelGroups(deleteGroupDb)
            groupsDao.deleteGroupsById(listOf(groupId))
        }
    }

    suspend fun truncateGroup(groupId: String) {
        // The hasMore flag is set before all local messages of the group are removed, so the flag
        // reports that messages exist beyond the now empty local copy.
        executeQueryAsync {
            groupsDao.updateGroupSetHasMore(groupId, true)
            messagesDao.deleteAllMessages(groupId)
        }
    }

    suspend fun clearDelGroupAsync(group: String) {
        executeQueryAsync { delGroupsDao.deleteGroupsByGrpID(listOf(group)) }
    }

    suspend fun getDelGroup(groupId: String): DeleteGroupDb? {
        return executeQueryAsync { delGroupsDao.getDelGroup(groupId) }
    }

}
