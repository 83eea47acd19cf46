/*
 * Keeps the local messenger database's groups in step with the server's group list, and exposes
 * group reads and writes as suspend functions. Each public method suspends its coroutine, runs its
 * DAO work as a task on the executor inherited from BaseStore, and resumes through
 * resumeWhenHandled. The private helpers take no continuation and do the DAO calls directly, so
 * they are called only from inside those executor tasks. A sync compares the server list with the
 * stored groups by id: it deletes missing groups, rewrites changed ones and inserts new ones, and
 * it also writes each group's last message.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import android.os.Build
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.toDbGroup
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.groups.model.Group
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import java.util.concurrent.ExecutorService

class GroupsStore(db: MessagesDatabase, executor: ExecutorService) : BaseStore(db, executor) {

    suspend fun getGroupsAsync(): List<GroupWithLastMessage> {
        return suspendCoroutine<List<GroupWithLastMessage>> { continuation ->
            executor.execute {
                continuation.resumeWhenHandled { groupsDao.getGroupsWithLastMessage() }
            }
        }
    }


    /**
     * An empty server list wipes everything. An empty local table inserts the whole server list at
     * once. Otherwise deletions run first, then updates, then inserts, all within one executor
     * task.
     */
    suspend fun updateGroupsAsync(groupsFromServer: List<Group>) {
        suspendCoroutine<Unit> { continuation ->
            executor.execute {
                continuation.resumeWhenHandled {
                    if (groupsFromServer.isEmpty()){
                        // Clears the deleted-groups table as well as the groups, so no deletion
                        // records are left once the server reports no groups.
                        deleteAllGroups()
                    } else {
                        val groups = groupsDao.getGroupsWithLastMessage()
                        if (groups.isNotEmpty()) {
                            deletedGroups(groupsFromServer, groups)
                            updatedGroups(groupsFromServer, groups)
                            insertNewGroups(groupsFromServer, groups)
                        } else {
                            insertGroups(groupsFromServer.map { it.toDbGroup() })
                            insertMessages(groupsFromServer.map {
                                // A group with no last message gives null here, and insertMessages
                                // drops it before merging.
                                it.lastMessage?.toDbMessage(it.id)
                            })
                        }
                    }
                }
            }
        }
    }

    private fun deletedGroups(
        groupsFromServer: List<Group>,
        groups: List<GroupWithLastMessage>,
    ) {
        // Stored groups whose id is absent from the server list. For example, stored A, B, C
        // against server A, C gives B.
        val deletedGroups = groups.filter { group ->
            groupsFromServer.none { it.id == group.id }
        }

        deletedGroups.forEach {
            messengerUnit.badgeManager.clearGroupBadge(it.id)
            // On API 24 and above, notifications are cancelled by group id. Older versions go
            // through the stored active notifications one message at a time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messengerUnit.notifyUtils.cancelGroupNotifications(it.id);
            } else {
                deleteActiveNotification(it.id)
            }
        }
        if (deletedGroups.isNotEmpty()) {
            deleteGroups(deletedGroups.map {
                it.toDbGroup()
            })
        }
    }

    private fun deleteActiveNotification(groupId: String) {
        // The message ids are read before any cancel runs, so the same list drives both the
        // cancels and the row deletion.
        val activeNotifications = messagesDao.getActiveNotifications(groupId)
            .map { it.messageId }
        activeNotifications.forEach {
            messengerUnit.notifyUtils.cancelGroupNotifications(it)
        }
        messagesDao.deleteActiveNotification(activeNotifications)
    }

    private fun insertNewGroups(
        groupsFromServer: List<Group>,
        groups: List<GroupWithLastMessage>,
    ) {
        // Server groups whose id has no stored row, the reverse of the deletedGroups filter.
        val newGroups = groupsFromServer.filter { group ->
            groups.none { it.id == group.id }
        }
        val groupsDb = newGroups.map { it.toDbGroup() }
        if (groupsDb.isNotEmpty()) insertGroups(groupsDb)
        // Merges the last message of every server group, not only the new ones.
        insertMessages(groupsFromServer.map { it.lastMessage!!.toDbMessage(it.id) })
    }

    private fun updatedGroups(
        groupsFromServer: List<Group>,
        groups: List<GroupWithLastMessage>,
    ) {
        val updatedLastMessages = mutableListOf<MessageDb>()
        // A group counts as changed when its ids match and any of these hold: the server updated
        // is newer, muted differs, the background colour differs, or the formatted icon URL
        // differs. For example, stored updated 100 against server 120 is included. Equal
        // timestamps with a changed muted flag are included too.
        val updatedGroups = groupsFromServer.filter { group ->
            groups.any {
                it.id == group.id &&
                        (group.updated > it.updated ||
                                group.muted != it.muted ||
                                group.style.bgColor != it.bgColor ||
                                group.style.formatIconUrl() != it.iconUrl)
            }
        }

        val groupsDb = updatedGroups.map { group ->
            val groupInDb = groups.firstOrNull { it.id == group.id }
            updatedLastMessages.add(group.lastMessage!!.toDbMessage(group.id))
            // Keeps the stored syncUpdated, so the server timestamp does not overwrite it. A null
            // here falls back to the server updated value inside toDbGroup.
            group.toDbGroup(groupInDb?.syncUpdated)
        }
        if (groupsDb.isNotEmpty()) updateGroups(groupsDb)
        if (updatedLastMessages.isNotEmpty()) updateMessage(updatedLastMessages)
    }

    //delGroups
    suspend fun deleteGroupsAsync(delGroups: List<DeleteGroupDb>) {
        suspendCoroutine<Unit> { continuation ->
            executor.execute {
                continuation.resumeWhenHandled {
                    // Deletion records are merged first, and only then are the group rows removed
                    // by id.
                    delGroupsDao.mergeDelGroups(*delGroups.toTypedArray())
                    groupsDao.deleteGroupsById(delGroups.map { it.groupId })
                }
            }
        }
    }

    suspend fun clearDelGroupsAsync(groups: List<String>) {
        suspendCoroutine<Unit> { continuation ->
            executor.execute {
                continuation.resumeWhenHandled {
                    // Removes only the deletion records for the given group ids. The groups table
                    // is left untouched.
                    delGroupsDao.deleteGroupsByGrpID(groups)
                }
            }
        }
    }

    suspend fun updateGroup(group: GroupWithLastMessage) {
        suspendCoroutine<Unit> { continuation ->
            executor.execute {
                continuation.resumeWhenHandled {
                    groupsDao.updateGroups(group.toDbGroup())
                }
            }
        }
    }

    suspend fun getDelGroups(): List<DeleteGroupDb> {
        return suspendCoroutine<List<DeleteGroupDb>> { continuation ->
            executor.execute {
                continuation.resumeWhenHandled { delGroupsDao.getDeleteGroups() }
            }
        }
    }

    private fun deleteAllGroups() {
        groupsDao.deleteAllGroups()
        // Mirrors the empty-server case, emptying both tables.
        delGroupsDao.clear()
    }

    private fun insertGroups(groups: List<GroupDb>) =
        groupsDao.mergeGroups(
            *groups.toTypedArray()
        )

    /**
     * Nulls are filtered out before the spread, so mergeMessages receives only real rows.
     */
    private fun insertMessages(message: List<MessageDb?>) =
        messagesDao.mergeMessages(*message.filterNotNull().toTypedArray())

    private fun updateGroups(groups: List<GroupDb>) =
        groupsDao
            .updateGroups(*groups.toTypedArray())

    private fun updateMessage(message: List<MessageDb?>) =
        messagesDao.mergeMessages(*message.filterNotNull().toTypedArray())

    private fun deleteGroups(groups: List<GroupDb>) =
        groupsDao
            .deleteGroups(*groups.toTypedArray())


    /**
     * With no syncUpdated given, the server updated value is stored in both timestamp columns.
     */
    private fun Group.toDbGroup(syncUpdated: Long? = null): GroupDb {
        return GroupDb(
            this.id,
            this.name,
            this.updated,
            this.muted,
            this.style.bgColor,
            this.style.formatIconUrl(),
            this.lastMessage!!.body.id,
            syncUpdated ?: this.updated
        )
    }

    private fun Message.toDbMessage(groupId: String): MessageDb {
        return MessageDb(
            this.body.id,
            groupId,
            this.body.created,
            this.body.updated,
            this.body.iconUrl,
            this.body.sender.name,
            this.body.text,
            this.body.style,
            this.extType,
            this.ext?.toString(),
            this.body.forDevice,
            this.analytics?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap(),
            attachments = this.attachments
        )
    }

}
