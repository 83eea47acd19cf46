package app.chat

import app.chat.action.ChatType
import app.datasource.ChatRepository
import app.datasource.DataSourceImpl
import app.group.Group
import app.group.GroupListData
import app.groups.data.GroupsLoadFromServerResult
import app.json.JSObject
import app.mapping7.JsonMappingFunction
import app.permissions.MessengerGroupsStore
import app.permissions.PermissionChecker
import ds.BackgroundTask
import loadgroup.LoadGroupData
import permission.AudioSource2
import permission.banner.GroupPermissionsData

/**
 * Syncs the groups screen's list with the server ("Get Groups V2") and keeps the local database in
 * step, so that [GroupsLocalSource] reads the synced list next time.
 *
 * The parameter names are the ones ServiceFactory2 passes (the labels carry no meaning); by type
 * they are the database gateway, the groups network source, the messenger preferences, the groups
 * delegate and the permission checker.
 */
class ChatsSyncRepository(
    private val api: DataSourceImpl,
    private val local: ChatRepository,
    repository: MessengerGroupsStore,
    private val eventBus: app.repository.ChatRepository,
    private val groupRepository: PermissionChecker
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Loads the server's chat and messenger lists and merges them into [groupsData]; the remote
     * permission banner texts replace [permissionsData]'s remote list. A permission the app already
     * holds is skipped, so the server sends banner texts only for the missing ones. Any failure
     * comes back as a failed Result, with the groups stored before it left stored. Under its plain
     * JVM name, as its Java continuation frame (MergeContinuation) resumes it.
     */
    @JvmName("syncChats")
    suspend fun syncChats(
        groupsData: GroupListData,
        permissionsData: GroupPermissionsData
    ): Result<GroupsLoadFromServerResult> = runCatching {
        val response = local.getGroupsV2(
            groupsData.viewType.code,
            groupRepository.hasPermission(AudioSource2.MICROPHONE),
            groupRepository.hasPermission(AudioSource2.FSI)
        ).getOrThrow()

        val chats = ArrayList<Group>()
        val groups = ArrayList<Group>()
        chats.addAll(mergeList(ChatType.CHAT, response.chat, groupsData.items))
        groups.addAll(mergeList(ChatType.MESSENGER, response.messenger, groupsData.items))

        val remote = response.permissions?.let { listOfNotNull(it.microphone, it.fsi) }
        GroupsLoadFromServerResult(
            groupsData.copy(items = chats + groups, title = response.title ?: groupsData.title),
            permissionsData.copy(permissionBannersRemote = remote)
        )
    }

    /**
     * One list of the reply (chats or messenger groups) against the cached groups of that type: the
     * received groups are stored (insert or replace). When the reply says the cache must be
     * replaced, the cached groups it no longer holds are removed; otherwise the received groups
     * update the cached ones by id.
     */
    private suspend fun mergeList(
        type: ChatType,
        list: LoadGroupData,
        items: List<Group>
    ): List<Group> {
        @Suppress("UNCHECKED_CAST")
        val parser = JsonMappingFunction(7) as (JSObject) -> Group
        val received = list.groups.mapNotNull { (it as? JSObject)?.let(parser) }
        received.forEach { api.updateEntry(it, "-1").getOrThrow() }
        val receivedIds = received.map { it.groupId }.toSet()
        if (list.updateCache) {
            unsubscribeRemoved(type, items, receivedIds, "-1")
            return received
        }
        return items.filter { it.type == type && it.groupId !in receivedIds } + received
    }

    /**
     * Drops the cached groups of [type] that the server no longer sends: their shown notifications
     * are cancelled and their local entries deleted, one by one; a failed delete throws and ends
     * the loop, and the groups deleted before it stay deleted.
     */
    suspend fun unsubscribeRemoved(
        type: ChatType,
        cached: List<Group>,
        receivedIds: Set<String>,
        organizationId: String
    ) {
        for (group in cached) {
            if (group.type != type || group.groupId in receivedIds) continue
            eventBus.pushServiceGateway.subscribeToGroup(group.groupId)
            api.fetchEntry(group.groupId, organizationId).getOrThrow()
        }
    }
}
