package app.chat

import app.datasource.DataSourceImpl
import app.group.Group
import app.group.GroupListData
import app.navigation3.AuthEntrance
import app.repository.ChatRepository
import ds.BackgroundTask

/**
 * The groups screen's cached list: the groups the local database keeps for the list's view type
 * (organization "-1", as the other group use cases store them), each with its unread counter
 * recounted from the badges, as ChatSyncer recounts a reloaded list. The network sync is
 * [ChatsSyncRepository]'s.
 *
 * The parameter names are the ones ServiceFactory2 passes (its comment: the labels carry no
 * meaning); by type they are the database gateway, the entrance and the groups delegate.
 */
class GroupsLocalSource(
    private val clientId: DataSourceImpl,
    repository: AuthEntrance,
    private val httpClient: ChatRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Returns [groupsData] with its items replaced by the cached groups; the other fields (session,
     * selection, view type, title) are kept. A database failure comes back as a failed Result.
     * Under its plain JVM name, as its Java continuation frame (WrapperContinuation) resumes it.
     */
    @JvmName("loadGroups")
    suspend fun loadGroups(groupsData: GroupListData): Result<GroupListData> = runCatching {
        @Suppress("UNCHECKED_CAST")
        val cached = clientId.sendRequest("-1", groupsData.viewType).getOrThrow() as List<Group>
        groupsData.copy(
            items = cached.map { group -> group.copy(counter = httpClient.countItemsInGroup(group.groupId)) }
        )
    }
}
