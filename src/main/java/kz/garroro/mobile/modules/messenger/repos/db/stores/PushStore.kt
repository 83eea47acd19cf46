/*
 * Stores incoming push messages in the local messages database and keeps their groups and active
 * notifications in step. Each public method runs its body inside executeQueryAsync from BaseStore,
 * working through messagesDao, groupsDao and delGroupsDao. saveMessageAsync looks up the message's
 * group with getGroup, updates or creates it, then merges the message. clear removes user
 * messages, active notifications and delGroupsDao's data, then deletes or repoints the remaining
 * groups.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import java.util.concurrent.ExecutorService

import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.toDbGroup
import kz.garroro.mobile.modules.messenger.repos.db.toDbMessage

class PushStore(db: MessagesDatabase, executor: ExecutorService) : BaseStore(db, executor) {

    suspend fun saveMessageAsync(pushMessage: PushMessage) = executeQueryAsync {
        // A message counts as new only when no row with its id exists yet; this flag is the
        // result, so callers can tell a first delivery from a repeat.
        val isIncrement = messagesDao.getMessage(pushMessage.body.id) == null
        val group = getGroup(pushMessage)
        if (group != null) {
            // Only a new message moves lastMessageId; a repeat refreshes the updated time and
            // style but keeps the current last message.
            val updatedGroup = if (isIncrement) group.copy(
                lastMessageId = pushMessage.body.id,
                updated = pushMessage.body.updated,
                bgColor = pushMessage.group.style.bgColor,
                iconUrl = pushMessage.group.style.formatIconUrl()
            ) else group.copy(
                updated = pushMessage.body.updated,
                bgColor = pushMessage.group.style.bgColor,
                iconUrl = pushMessage.group.style.formatIconUrl()
            )
            groupsDao.updateGroups(updatedGroup)
            messagesDao.mergeMessages(pushMessage.toDbMessage())
        } else {
            // Reached when getGroup returns null without throwing: the group is built from the
            // push itself and merged before its message.
            val newGroup = pushMessage.toDbGroup()
            groupsDao.mergeGroups(newGroup)
            messagesDao.mergeMessages(pushMessage.toDbMessage())
        }
        isIncrement
    }

    suspend fun updateGroupState() = executeQueryAsync {
        groupsDao.updateGroupsState()
    }

    suspend fun clear() = executeQueryAsync {
        messagesDao.deleteAllUserMessages()
        messagesDao.deleteAllActiveNotifications()
        delGroupsDao.clear()
        groupsDao.updateGroupsState()
        // Both lists are read after the deletions above, so they reflect only the messages that
        // are left.
        val groups = groupsDao.getGroupsWithLastMessage()
        val lastMessages = groupsDao.getGroupsLastMessages()
        // Groups left without messages are removed; others point to their remaining last message
        lastMessages.forEach {
            // A null lastMessageCreated means the group has no message left, so the group row is
            // deleted.
            if (it.lastMessageCreated == null) groupsDao.deleteGroupsById(listOf(it.groupId))
            else {
                val group = groups.find { group -> group.id == it.groupId }
                if (group != null) {
                    // The group is rewritten only when its created value differs from the last
                    // message's and that message id can still be read back.
                    if (group.created != it.lastMessageCreated) {
                        if (it.messageId != null) {
                            val chat = messagesDao.getMessage(it.messageId)
                            if (chat != null) {
                                val newGroup = group.copy(lastMessageId = chat.id)
                                groupsDao.mergeGroups(newGroup.toDbGroup())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If reading the group throws, its row is deleted and rebuilt from the push, and the rebuilt
     * group is returned for saveMessageAsync to update.
     */
    private fun getGroup(pushMessage: PushMessage): GroupDb? {
        return try {
            groupsDao.getGroup(pushMessage.group.id)
        } catch (e: Exception) {
            groupsDao.deleteGroupsById(listOf(pushMessage.group.id))

            val newGroup = pushMessage.toDbGroup()
            groupsDao.mergeGroups(newGroup)
            newGroup
        }
    }

    @Throws(Exception::class)
    suspend fun insertActiveMessage(activeNotification: ActiveNotification) =
        executeQueryAsync { messagesDao.mergeActiveNotification(activeNotification) }

    @Throws(Exception::class)
    suspend fun deleteActiveNotification(messages: List<String>) =
        executeQueryAsync { messagesDao.deleteActiveNotification(messages) }

    @Throws(Exception::class)
    suspend fun getActiveNotifications(groupId: String) =
        executeQueryAsync { messagesDao.getActiveNotifications(groupId) }
}
