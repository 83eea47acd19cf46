/*
 * Holds at most one groups repository and one messages repository, built over a shared actor,
 * database and executor. Getters return null unless force asks for creation, so callers decide
 * when a repository is created. The messages repository is built with whatever groups repository
 * exists at that moment, so create the groups repository first. The clearing methods drop these
 * references; clear() also calls each repository's own clear first.
 */
package kz.garroro.mobile.modules.messenger.repos

import java.util.concurrent.ExecutorService
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.stores.GroupsStore
import kz.garroro.mobile.modules.messenger.repos.db.stores.MessagesStore
import kz.garroro.mobile.modules.messenger.repos.groups.GroupsRepository
import kz.garroro.mobile.modules.messenger.repos.messages.MessagesRepository

class MessengerRepositories(private val actor: Actor, private val db: MessagesDatabase, private val executor: ExecutorService) {

    private var groupsRepository: GroupsRepository? = null
    private var messagesRepository: MessagesRepository? = null

    fun getGroupsRepository(force: Boolean = false): GroupsRepository? {
        if (force && groupsRepository == null)
            groupsRepository = GroupsRepository(actor, GroupsStore(db, executor))
        return groupsRepository
    }

    fun getMessagesRepository(group: String, force: Boolean = false): MessagesRepository? {
        if (force && messagesRepository == null)
            messagesRepository = MessagesRepository(actor, MessagesStore(db, executor), group, groupsRepository)
        // A request for a different group returns null and does not replace the cached repository.
        // For example, with group "a" cached, a forced request for "b" gives null; call
        // clearMessagesRepository first.
        return if (messagesRepository?.groupId == group) messagesRepository else null
    }

    fun clearMessagesRepository() {
        messagesRepository = null
    }

    fun clearGroupsRepository() {
        groupsRepository = null
        // The messages repository is dropped too because it holds the groups repository that is
        // being discarded.
        messagesRepository = null
    }

    fun clear(): DeferredResult<Unit> {
        groupsRepository?.clear()
        groupsRepository = null
        messagesRepository?.clear()
        messagesRepository = null
        return DeferredResult.resolved(Unit)
    }

}
