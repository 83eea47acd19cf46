/*
 * Keeps the message list of one chat group in memory and publishes it to subscribers as a
 * LongListData that moves between Loading, Loaded and Failed. Every public entry point starts a
 * job on the actor that reads the local MessagesStore, may call the server, and ends with setData
 * so listeners see each step. Local rows are shown first, and the server is asked only when the
 * store runs short and the group says it has more, or when the group changed after its last sync.
 * Deletions are written locally first and sent by syncDeletedMessages, while pendingMessages stops
 * older server copies from bringing deleted rows back.
 */
package kz.garroro.mobile.modules.messenger.repos.messages

import android.database.sqlite.SQLiteFullException
import java.util.Calendar
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.core.async.model.LongListDataListeners
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.messenger.repos.db.toDbMessage
import kz.garroro.mobile.modules.messenger.repos.db.toLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.db.stores.MessagesStore
import kz.garroro.mobile.modules.messenger.repos.groups.GroupsRepository
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroup
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroupResponse
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroupStatus
import kz.garroro.mobile.modules.messenger.repos.messages.actions.LoadMessagesAction
import kz.garroro.mobile.modules.messenger.repos.messages.actions.RemoveMessagesAction
import kz.garroro.mobile.modules.messenger.repos.messages.actions.SyncMessagesAction
import kz.garroro.mobile.modules.messenger.repos.messages.actions.SyncMessagesAction.SyncMessageRemovedData
import kz.garroro.mobile.modules.messenger.repos.messages.actions.SyncMessagesAction.SyncMessageStatus
import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSArray

class MessagesRepository internal constructor(
    private val actor: Actor,
    private val store: MessagesStore,
    val groupId: String,
    private val groupsRepository: GroupsRepository?,
) {

    companion object {
        /**
         * Page size for store and server queries; a result shorter than this marks the end of
         * history.
         */
        const val PAGE_SIZE = 30
    }

    /**
     * Set once a store or server page comes back short, so loadMore stops asking; firstLoad and
     * the public sync reset it.
     */
    private var noMoreData = false
    private val log = Log(this)
    /**
     * The single current list state, always ordered newest first by created after each merge;
     * every change must go through setData so listeners are notified.
     */
    private var data: LongListData<MessageDb> = LongListData.Loading(listOf())
    /**
     * Messages deleted while a load was running; server results whose updated is not newer than a
     * pending copy are dropped, and the list is cleared after each insert or sync.
     */
    private var pendingMessages: ArrayList<MessageDb> = arrayListOf()
    private val listeners = LongListDataListeners<MessageDb>()

    /**
     * Replaces the state and fires it to all listeners at once, including intermediate Loading
     * states holding partial lists.
     */
    private fun setData(value: LongListData<MessageDb>) {
        data = value
        listeners.fireDataChanged(value)
    }

    /**
     * Each new subscriber restarts the load from scratch, so every subscription resets the list
     * for all current listeners.
     */
    fun subscribe(listener: LongListDataListener<MessageDb>) {
        listeners.add(listener)
        firstLoad()
    }

    fun unsubscribe(listener: LongListDataListener<MessageDb>) {
        listeners.remove(listener)
    }

    /**
     * Chooses between a plain store read and a server sync. If updated is not newer than
     * syncUpdated, the cached page is enough; otherwise the cached page is shown as Loading first
     * and then the sync runs.
     */
    private fun firstLoad() {
        setData(LongListData.Loading(emptyList()))
        noMoreData = false
        actor.async {
            try {
                val group = store.getGroupWithLastMessageAsync(groupId)
                    ?: return@async setData(LongListData.Failed(data.items, AsyncError()))
                val lastDate = group.created ?: 0L
                if (group.updated <= group.syncUpdated) {
                    loadMessages(group, lastDate, PAGE_SIZE)
                } else {
                    val messages = store.loadMoreMessagesAsync(groupId, lastDate, PAGE_SIZE)
                    setData(LongListData.Loading(messages))
                    syncMessages(group)
                }
            } catch (ex: Exception) {
                log.error(ex)
                // A full disk gets its own MEMORY_IS_FULL error with localized text, an
                // AsyncException passes on its own error, and anything else becomes a default
                // AsyncError; the items shown stay in place each time.
                setData(
                    when (ex) {
                        is SQLiteFullException -> LongListData.Failed(
                            data.items, AsyncError(
                                type = AsyncErrorType.SYSTEM,
                                code = "MEMORY_IS_FULL",
                                title = Res.string(R.string.memory_full_error_title),
                                description = Res.string(R.string.memory_full_error_description)
                            )
                        )
                        is AsyncException -> LongListData.Failed(data.items, ex.error)
                        else -> LongListData.Failed(data.items, AsyncError())
                    }
                )
            }
        }
    }

    /**
     *  Синхронизация сообщении
     */
    fun syncMessages(groupId: String) {
        // Always takes the sync path, unlike firstLoad. The store reads here use the passed id,
        // while the inner sync uses this repository's own groupId.
        setData(LongListData.Loading(emptyList()))
        noMoreData = false
        actor.async {
            try {
                // If the group is missing, the state stays Loading with an empty list and no
                // failure is reported.
                val group = store.getGroupWithLastMessageAsync(groupId) ?: return@async
                val lastDate = group.created ?: 0L
                val messages = store.loadMoreMessagesAsync(groupId, lastDate, PAGE_SIZE)
                setData(LongListData.Loading(messages))
                syncMessages(group)
            } catch (ex: Exception) {
                log.error(ex)
                setData(
                    when (ex) {
                        is SQLiteFullException -> LongListData.Failed(
                            data.items, AsyncError(
                                type = AsyncErrorType.SYSTEM,
                                code = "MEMORY_IS_FULL",
                                title = Res.string(R.string.memory_full_error_title),
                                description = Res.string(R.string.memory_full_error_description)
                            )
                        )
                        is AsyncException -> LongListData.Failed(data.items, ex.error)
                        else -> LongListData.Failed(data.items, AsyncError())
                    }
                )
            }
        }
    }

    fun refresh() {
        // Ignored while any load runs, so refresh cannot overlap another job.
        if (data is LongListData.Loading) return
        setData(LongListData.Loading(data.items))
        actor.async {
            try {
                val group = store.getGroupWithLastMessageAsync(groupId)
                    ?: return@async setData(LongListData.Failed(data.items, AsyncError()))
                // Reloads at least as many rows as are on screen; with 45 items shown it asks the
                // store for 45, with 10 it asks for 30.
                val pageSize = if (data.items.size > PAGE_SIZE) data.items.size else PAGE_SIZE
                // Clearing hasMore keeps loadMessages on the store-only branch, so a refresh never
                // calls the server.
                val refreshGroup = group.copy(hasMore = false)
                val lastDate = refreshGroup.created ?: 0L
                loadMessages(refreshGroup, lastDate, pageSize)
            } catch (ex: Exception) {
                log.error(ex)
                setData(
                    when (ex) {
                        is SQLiteFullException -> LongListData.Failed(
                            data.items, AsyncError(
                                type = AsyncErrorType.SYSTEM,
                                code = "MEMORY_IS_FULL",
                                title = Res.string(R.string.memory_full_error_title),
                                description = Res.string(R.string.memory_full_error_description)
                            )
                        )
                        is AsyncException -> LongListData.Failed(data.items, ex.error)
                        else -> LongListData.Failed(data.items, AsyncError())
                    }
                )
            }
        }
    }

    fun loadMore() {
        if (data is LongListData.Loading || noMoreData) return
        setData(LongListData.Loading(data.items))
        actor.async {
            try {
                val group = store.getGroupWithLastMessageAsync(groupId)
                    ?: return@async setData(LongListData.Failed(data.items, AsyncError()))
                // The oldest shown message is the paging cursor; with an empty list 0 is passed.
                val lastDate = data.items.lastOrNull()?.created ?: 0L
                loadMessages(group, lastDate, PAGE_SIZE)
            } catch (ex: Exception) {
                log.error(ex)
                setData(
                    when (ex) {
                        is SQLiteFullException -> LongListData.Failed(
                            data.items, AsyncError(
                                type = AsyncErrorType.SYSTEM,
                                code = "MEMORY_IS_FULL",
                                title = Res.string(R.string.memory_full_error_title),
                                description = Res.string(R.string.memory_full_error_description)
                            )
                        )
                        is AsyncException -> LongListData.Failed(data.items, ex.error)
                        else -> LongListData.Failed(data.items, AsyncError())
                    }
                )
            }
        }
    }

    fun delete(messages: List<String>) {
        actor.async {
            try {
                // Only ids in the current list are sent, each with its updated stamp; unknown ids
                // are silently skipped.
                val messageDates = data.items
                    .filter { it.id in messages }
                    .map { DeleteMessage(it.id, it.updated) }
                store.deleteMessagesAsync(groupId, messageDates)
                // When a load is running, its result may still hold these messages, so they are
                // remembered in pendingMessages and the state stays Loading.
                if (data is LongListData.Loading) {
                    pendingMessages.addAll(data.items.filter { it.id in messages })
                    setData(LongListData.Loading(data.items.filter { it.id !in messages }))
                } else {
                    setData(LongListData.Loaded(data.items.filter { it.id !in messages }))
                }
                groupsRepository?.invalidate()
                // The deletion is already stored, so a failed server call here still leaves it
                // queued for the next sync.
                syncDeletedMessages()
            } catch (ex: Exception) {
                // failures are ignored here
            }
        }
    }

    fun deleteAll() {
        actor.async {
            try {
                val messages = data.items.map { DeleteMessage(it.id, it.updated) }
                store.deleteAllMessagesAsync(groupId, messages)
                if (data is LongListData.Loading) {
                    // Replaces, not adds to, the pending list, so deletions queued earlier in the
                    // same load are dropped from it.
                    pendingMessages = ArrayList(data.items)
                }
                setData(LongListData.Loaded(emptyList()))
                groupsRepository?.invalidate()
                syncDeletedMessages()
            } catch (ex: Exception) {
                // failures are ignored here
            }
        }
    }

    fun messageViewed(msgId: String) {
        actor.async {
            store.messageViewedAsync(msgId)
        }
    }

    fun clear(): DeferredResult<Unit> {
        setData(LongListData.Loading(emptyList()))
        return DeferredResult.Static.resolved(Unit)
    }

    /**
     * Returns the state from before this call. An unviewed message triggers the mark and still
     * returns false, and a missing message returns false.
     */
    suspend fun isMessageViewed(msgId: String): Boolean {
        val message = store.getMessage(msgId)
        if (message != null && !message.viewed) {
            messageViewed(msgId)
        }
        return message != null && message.viewed
    }

    /**
     *  Загрузка сообщений из БД
     */
    internal suspend fun loadMessages(group: GroupWithLastMessage, lastDate: Long, pageSize: Int) {
        val messages = store.loadMoreMessagesAsync(groupId, lastDate, pageSize)
        if ((messages.isEmpty() || messages.size < pageSize) && group.hasMore) {
            // distinctBy keeps the first copy of an id, so rows just read from the store replace
            // in-memory ones.
            val loadedMessages = (messages + data.items)
                .distinctBy { it.id }
                .sortedByDescending { it.created }
            setData(LongListData.Loading(loadedMessages))
            loadMessagesFromServer()
        } else {
            if (messages.size < PAGE_SIZE) {
                noMoreData = true
            }
            val loadedMessages = (messages + data.items)
                .distinctBy { it.id }
                .sortedByDescending { it.created }
            setData(LongListData.Loaded(loadedMessages))
        }
    }

    /**
     * Загрузка сообщении с сервера
     */
    internal suspend fun loadMessagesFromServer() {
        syncDeletedMessages()
        val lastMsgId = data.items.getOrNull(data.items.lastIndex)?.toLastMessage()
        val response = LoadMessagesAction.call(groupId, lastMsgId, PAGE_SIZE).awaitAsync()
        val messages = response.messages

        // If the group was removed meanwhile, the list is emptied and nothing is stored.
        store.getGroupAsync(groupId) ?: return setData(LongListData.Loaded(emptyList()))
        UserPreferences.setLastMsgsUpdate(Calendar.getInstance().timeInMillis)

        // A short server page means the server has nothing older, so hasMore is persisted as false
        // and later loads stay local.
        if (messages.size < PAGE_SIZE) {
            noMoreData = true
            store.updateGroupSetHasMore(groupId, false)
        }

        if (messages.isEmpty()) return setData(LongListData.Loaded(data.items))

        var parsedMessages = messages.map {
            it.toDbMessage(groupId)
        }

        // Drops server copies that are not newer than a locally deleted one; a message edited on
        // the server after deletion still comes back.
        if (pendingMessages.isNotEmpty()) {
            parsedMessages = parsedMessages.filter {
                !pendingMessages.any { msg -> msg.id == it.id && it.updated <= msg.updated }
            }
        }

        store.insertMessagesAsync(parsedMessages)
        pendingMessages.clear()
        groupsRepository?.invalidate()
        // Here the in-memory list comes first, so existing copies win over server copies with the
        // same id.
        val loadedMessages = (data.items + parsedMessages)
            .distinctBy { it.id }
            .sortedByDescending { it.created }
        setData(LongListData.Loaded(loadedMessages))
    }

    /**
     *  Синхронизация сообщении
     */
    internal suspend fun syncMessages(group: GroupWithLastMessage) {
        val messages = store.getMessagesAfterDateAsync(groupId, group.syncUpdated)
        syncDeletedMessages()
        val response = SyncMessagesAction.call(groupId, group.syncUpdated, messages).awaitAsync()

        store.getGroupAsync(groupId) ?: return setData(LongListData.Loaded(emptyList()))

        // A truncate answer wipes the group and stores only the UPDATED entries; firstLoad then
        // rebuilds the list from the store, and its setData makes this the final state.
        if (response.truncate) {
            store.truncateGroup(groupId)
            val loadedMessages = response.messages
                .filter { it.status == SyncMessageStatus.UPDATED }
                .map { Message.READER.invoke(it.data) }
                .map { message -> message.toDbMessage(groupId) }
                .sortedByDescending { it.created }
            if (loadedMessages.isNotEmpty()) {
                store.updateMessagesAsync(loadedMessages, emptyList(), groupId)
            }
            firstLoad()
            return
        }

        val removeList = response.messages
            .filter { it.status == SyncMessageStatus.REMOVED }
            .map { SyncMessageRemovedData.READER.invoke(it.data) }
            .map { it.id }

        var updatedList = response.messages
            .filter { it.status == SyncMessageStatus.UPDATED }
            .map { Message.READER.invoke(it.data) }
            .map { it.toDbMessage(groupId) }

        if (pendingMessages.isNotEmpty()) {
            updatedList = updatedList.filter {
                !pendingMessages.any { msg -> msg.id == it.id && it.updated <= msg.updated }
            }
        }

        store.updateMessagesAsync(updatedList, removeList, groupId)
        pendingMessages.clear()
        groupsRepository?.invalidate()

        // Removals are shown at once, and the state stays Loading because more steps follow.
        if (removeList.isNotEmpty()) {
            val loadedMessages = data.items.filter { it.id !in removeList }
            setData(LongListData.Loading(loadedMessages))
        }

        if (updatedList.isNotEmpty()) {
            val lastDate = data.items.lastOrNull()?.created ?: 0L
            // Only updates newer than the oldest shown message join the list. If the oldest shown
            // has created 1000, an update with created 900 is stored but not shown until paging
            // reaches it.
            val loadedMessages = (updatedList.filter { it.created > lastDate } + data.items)
                .distinctBy { it.id }
                .sortedByDescending { it.created }
            setData(LongListData.Loading(loadedMessages))
        }

        // A list shorter than a page is topped up through loadMessages, which may call the server
        // again; otherwise the current items become final.
        if (data.items.size < PAGE_SIZE) {
            val lastDate = data.items.lastOrNull()?.created ?: 0L
            loadMessages(group, lastDate, PAGE_SIZE)
        } else {
            setData(LongListData.Loaded(data.items))
        }
    }

    /**
     * Синхронизация удаленных сообщении
     */
    internal suspend fun syncDeletedMessages() {
        val delGroup = store.getDelGroup(groupId) ?: return
        val groupUpdated = delGroup.updated
        // valueOf throws on an unknown action name, and that exception reaches the caller.
        val action = DeleteActionType.valueOf(delGroup.action)
        val messages = delGroup
            .messages
            ?.let { json ->
                JSArray(json).readList { DeleteMessage.READER.invoke(this) }
            }
        val response = RemoveMessagesAction.call(listOf(DeleteGroup(groupId, groupUpdated, action, messages))).awaitAsync()
        // The record is cleared only when the server answers SUCCESS for this group; otherwise it
        // is kept and sent again on the next call.
        if (response.has(groupId)) {
            val result = response.getObject(groupId, DeleteGroupResponse.READER)
            if (result.status == DeleteGroupStatus.SUCCESS) {
                store.clearDelGroupAsync(groupId)
            }
        }
    }
}
