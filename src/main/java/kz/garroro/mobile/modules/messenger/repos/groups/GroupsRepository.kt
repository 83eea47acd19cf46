/*
 * Keeps an in-memory list of chat groups with their last messages and pushes each change to
 * subscribed listeners. The list is backed by a local GroupsStore. refresh and forceRefresh run on
 * the actor: they first publish cached rows from the store, then call getGroupsFromServer. That
 * method sends locally queued deletions, fetches groups, queues PDF downloads for last-message
 * attachments and saves the result. A one-minute freshness deadline in actualTime lets refresh
 * skip the server, and the loading flag blocks overlapping loads. While a load runs, delete
 * records removed groups in pendingGroups so the load does not bring them back.
 */
package kz.garroro.mobile.modules.messenger.repos.groups

import android.os.SystemClock
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.async.model.ListDataListeners
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.stores.GroupsStore
import kz.garroro.mobile.modules.messenger.repos.db.toDeleteGroup
import kz.garroro.mobile.modules.messenger.repos.groups.actions.GetGroupsAction
import kz.garroro.mobile.modules.messenger.repos.groups.actions.MuteGroupAction
import kz.garroro.mobile.modules.messenger.repos.groups.actions.RemoveMessagesAction
import kz.garroro.mobile.modules.messenger.repos.groups.actions.UnmuteGroupAction
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroupResponse
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroupStatus
import kz.garroro.mobile.modules.messenger.repos.groups.model.Group
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

class GroupsRepository(
    private val actor: Actor,
    private val store: GroupsStore
) {

    private val log = Log(this)
    /**
     * Deadline on the SystemClock.elapsedRealtime scale until which stored groups count as fresh;
     * 0 makes the next refresh go to the server.
     */
    private var actualTime = 0L
    private var loading = false
    private var data: ListData<GroupWithLastMessage> = ListData.Loading(emptyList())
    private val listeners = ListDataListeners<GroupWithLastMessage>()
    /**
     * Groups deleted while a load was running; getGroupsFromServer drops server groups that match
     * one of these by both id and updated stamp, then empties the list.
     */
    private var pendingGroups: java.util.ArrayList<GroupWithLastMessage> = arrayListOf()

    /**
     * Replaces the current state and notifies every registered listener with it.
     */
    private fun setData(newData: ListData<GroupWithLastMessage>) {
        data = newData
        listeners.fireDataChanged(data)
    }

    /**
     * The new listener gets the current state at once, so it does not wait for the next change.
     */
    fun subscribe(listener: ListDataListener<GroupWithLastMessage>) {
        listeners.add(listener)
        listener.fireDataChanged(data)
    }

    fun unsubscribe(listener: ListDataListener<GroupWithLastMessage>) {
        listeners.remove(listener)
    }

    fun refresh() {
        // Read once per call; it decides whether each state published by this call is
        // Loading/Loaded or Failed with the NEED_AUTHORIZE error.
        val ticket = SecretStore.loadTicket()

        // Returns without publishing anything while another load holds the flag.
        if (loading) {
            return
        }
        actor.async {
            // Republishes the items already shown as Loading, or Failed without a ticket, so the
            // UI keeps its old rows while reading the store.
            data.items.let { items ->
                setData(
                    if (ticket != null)
                        ListData.Loading(items)
                    else
                        ListData.Failed(items, errorNeedAuthorize())
                )
            }
            loading = true
            try {
                val groups = store.getGroupsAsync()

                // Example: a fetch ending at elapsedRealtime 100000 sets actualTime to 160000; a
                // refresh at 130000 with stored groups publishes them as Loaded, one at 170000
                // goes to the server, and an empty store always goes to the server.
                if (actualTime < SystemClock.elapsedRealtime() || groups.isEmpty()) {
                    // Shows cached rows during the request; with an empty store the earlier
                    // Loading state stays.
                    if (groups.isNotEmpty()) {
                        setData(
                            if (ticket != null)
                                ListData.Loading(groups)
                            else
                                ListData.Failed(groups, errorNeedAuthorize())
                        )
                    }
                    getGroupsFromServer()
                } else {
                    setData(
                        if (ticket != null)
                            ListData.Loaded(groups)
                        else
                            ListData.Failed(groups, errorNeedAuthorize())
                    )
                }
            } catch (e: Exception) {
                // Resets freshness so the next refresh retries the server; keeps the current items
                // and uses the AsyncException error, or a default AsyncError for any other
                // exception.
                actualTime = 0
                setData(
                    if (ticket != null)
                        ListData.Failed(data.items, (e as? AsyncException)?.error ?: AsyncError())
                    else
                        ListData.Failed(data.items, errorNeedAuthorize())
                )
            } finally {
                // Cleared on success and failure alike, so later refreshes are not blocked.
                loading = false
            }
        }
    }

    /**
     * Same flow as refresh, but it always contacts the server, whatever actualTime holds.
     */
    fun forceRefresh() {
        val ticket = SecretStore.loadTicket()
        if (loading) {
            return
        }
        actor.async {
            data.items.let { items ->
                setData(
                    if (ticket != null)
                        ListData.Loading(items)
                    else
                        ListData.Failed(items, errorNeedAuthorize())
                )
            }
            loading = true
            try {
                val groups = store.getGroupsAsync()

                if (groups.isNotEmpty()) {
                    setData(
                        if (ticket != null)
                            ListData.Loading(groups)
                        else
                            ListData.Failed(groups, errorNeedAuthorize())
                    )
                }
                getGroupsFromServer()
            } catch (e: Exception) {
                actualTime = 0
                setData(
                    if (ticket != null)
                        ListData.Failed(data.items, (e as? AsyncException)?.error ?: AsyncError())
                    else
                        ListData.Failed(data.items, errorNeedAuthorize())
                )
            } finally {
                loading = false
            }
        }
    }

    fun delete(groups: List<String>) {
        actor.async {
            try {
                // An id missing from the current items makes first throw; the catch below then
                // only logs, so nothing is stored or removed for any id in this call.
                val gr = groups.map {
                    DeleteGroupDb(
                        groupId = it,
                        updated = data.items.first { item -> item?.id == it }!!.updated,
                        action = DeleteActionType.REMOVE_GROUP.name,
                        messages = null
                    )
                }
                // Deletions are saved as queued records first, so syncDeletedGroups can send them
                // now or at a later server load.
                store.deleteGroupsAsync(gr)
                // Both branches remove the same items; while a load runs, the removed groups are
                // also remembered with their updated stamps.
                val newData = if (loading) {
                    pendingGroups.addAll(data.items.filterNotNull().filter { item -> groups.contains(item.id) })
                    data.filter { !groups.contains(it?.id) }
                } else {
                    data.filter { !groups.contains(it?.id) }
                }
                @Suppress("UNCHECKED_CAST")
                setData(newData as ListData<GroupWithLastMessage>)
                // If sending fails, the exception is only logged and the queued records stay in
                // the store for the next attempt.
                syncDeletedGroups()
            } catch (e: Exception) {
                log.error(e)
            }
        }
    }

    /**
     * The server call comes first; if it throws, neither the store nor the list changes.
     * Afterwards the whole store is republished as Loaded, whether or not a ticket exists.
     */
    suspend fun muteAsync(groupId: String) {
        MuteGroupAction.call(listOf(groupId)).awaitAsync()
        val group = data.items.firstOrNull { it?.id == groupId }
        group?.let { g ->
            store.updateGroup(g.copy(muted = true))
        }
        val groups = store.getGroupsAsync()
        setData(ListData.Loaded(groups))
    }

    /**
     * Mirror of muteAsync, storing muted = false.
     */
    suspend fun unmuteAsync(groupId: String) {
        UnmuteGroupAction.call(listOf(groupId)).awaitAsync()
        val group = data.items.firstOrNull { it?.id == groupId }
        group?.let { g ->
            store.updateGroup(g.copy(muted = false))
        }
        val groups = store.getGroupsAsync()
        setData(ListData.Loaded(groups))
    }

    /**
     * Publishes nothing; clearing loading lets a new refresh start even while an earlier load is
     * still running.
     */
    fun invalidate() {
        actualTime = 0L
        loading = false
    }

    /**
     * All work is done synchronously, so the returned result is already resolved.
     */
    fun clear(): DeferredResult<Unit> {
        invalidate()
        setData(ListData.Loading(emptyList()))
        return DeferredResult.resolved(Unit)
    }

    private suspend fun getGroupsFromServer() {
        val ticket = SecretStore.loadTicket()
        // Queued deletions are sent before fetching, so the fetched list can reflect them.
        syncDeletedGroups()
        val result = GetGroupsAction.call().awaitAsync()
        // Skip groups that were deleted locally while a load was in progress
        val updatedGroups = if (pendingGroups.isNotEmpty()) {
            result.groups.filter {
                pendingGroups.none { item -> item.id == it.id && item.updated == it.updated }
            }
        } else {
            result.groups
        }

        // Downloads are queued before the groups are saved.
        prepareAttachments(updatedGroups);

        store.updateGroupsAsync(updatedGroups)
        pendingGroups.clear()
        val groups = store.getGroupsAsync()

        // Marks the data fresh for one minute; the preference stores the wall-clock time of this
        // update.
        actualTime = SystemClock.elapsedRealtime() + TimeUnit.MINUTES.toMillis(1)
        UserPreferences.setLastMsgsUpdate(Calendar.getInstance().timeInMillis)

        setData(
            if (ticket != null)
                ListData.Loaded(groups)
            else
                ListData.Failed(groups, errorNeedAuthorize())
        )
    }

    private fun prepareAttachments(updatedGroups: List<Group>) {
        // For each attachment of a group's last message, the wrapped URL's last path segment
        // becomes the file name; attachments whose URL has no such segment are skipped.
        val groupsWithLastMsg = updatedGroups.filter { it.lastMessage.attachments != null };

        groupsWithLastMsg.forEach {
            Log("PDF").info("received group with last message and attachments: ${it.lastMessage}")
            val attachments = it.lastMessage.attachments;
            if(attachments != null) {
                for (attachment in attachments) {
                    val urlWrap = UrlWrap.wrap(attachment);
                    val fileName =  urlWrap.uri.lastPathSegment;
                    if(fileName != null){
                        PdfDownloadManager.enqueue(urlWrap, fileName);
                    }
                }
            }
        }
    }

    /**
     * Returns at once when nothing is queued. Otherwise every queued record is sent in one call.
     */
    private suspend fun syncDeletedGroups() {
        val groups = store.getDelGroups()
        if (groups.isEmpty()) return

        val res = RemoveMessagesAction.call(groups.map { it.toDeleteGroup() }).awaitAsync()
        // Collects only ids the response contains with SUCCESS status; only those records leave
        // the queue, and the rest are resent at the next sync.
        val undeletedGroups = groups.filter {
            res.has(it.groupId) && res.getObject(
                it.groupId,
                DeleteGroupResponse.READER
            ).status == DeleteGroupStatus.SUCCESS
        }.map { it.groupId }
        store.clearDelGroupsAsync(undeletedGroups)
    }

    /**
     * Error published with the items when no ticket is stored; title and description both use the
     * default error string.
     */
    private fun errorNeedAuthorize() = kz.garroro.mobile.core.async.model.AsyncError(
        type = kz.garroro.mobile.core.async.model.AsyncErrorType.SYSTEM,
        code = "NEED_AUTHORIZE",
        title = Res.string(R.string.error_default),
        description = Res.string(R.string.error_default)
    )

    private fun errorNeedPushEnable() = kz.garroro.mobile.core.async.model.AsyncError(
        type = kz.garroro.mobile.core.async.model.AsyncErrorType.SYSTEM,
        code = "NEED_PUSH_ENABLE",
        title = Res.string(R.string.error_default),
        description = Res.string(R.string.error_default)
    )
}
