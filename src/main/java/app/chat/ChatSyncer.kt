package app.chat

import analytics.MessengerEvent
import app.analytics16.WorkerApi
import app.chat.action.ChatType
import app.datasource.ChatRepository
import app.datasource.DataSourceImpl
import app.group.Group2
import app.group.GroupListData
import app.navigation3.AuthEntrance
import ds.BackgroundTask

class ChatSyncer(
    private val delegate: app.repository.ChatRepository,
    private val entranceGateway: AuthEntrance,
    private val databaseGateway: DataSourceImpl,
    private val networkGateway: ChatRepository,
    private val analyticsGateway: WorkerApi
) : BackgroundTask {
    /**
     * Start and stop do nothing and always succeed.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
    @JvmName("syncChat")
    suspend fun syncChat(data: GroupListData): Result<GroupListData> {
       // Any getOrThrow failure below ends the call with a failed Result, but steps that already
       // ran are not undone.
       return runCatching {
            // Without a selected group there is nothing to sync, so the input is returned as is.
            val group = data.selectedGroup ?: return@runCatching data
            // Chats and groups that need authentication require a signed-in user
            if (group.type == ChatType.CHAT || group.isAuthRequired) {
                if (!entranceGateway.isLoggedIn()) {
                    // If the user declines or sign-in fails, the input comes back unchanged and
                    // nothing is synced.
                    if (!entranceGateway.startAuthEntrance(null, null)) {
                        return@runCatching data
                    }
                }
            }

            if (group.type == ChatType.CHAT) {
                analyticsGateway.logEvent(
                    MessengerEvent(group.title, group.groupId, data.sessionId, 0)
                )
                networkGateway.clearMessages(group.groupId).getOrThrow()
                delegate.syncBadges(group.groupId)

                // Chosen: the first commit's resetGroupState is the push gateway's notification cancel
                // that GroupOpenUseCase runs right after syncBadges; Group's code is read as groupId,
                // the id those sibling use cases pass to the same calls.
                delegate.pushServiceGateway.subscribeToGroup(group.groupId)
                delegate.registerToken(group.groupId).getOrThrow()
                // This code is written locally with its unread counter cleared (hasUnread = false in
                // the first commit; chosen as GroupOpenUseCase clears it, counter = 0) instead of
                // being fetched.
                if (group.groupId == "chatGuide") {
                    val updated = group.copy(counter = 0)
                    databaseGateway.updateEntry(updated, "-1").getOrThrow()
                } else {
                    databaseGateway.fetchEntry(group.groupId, "-1").getOrThrow()
                }
                return@runCatching data.copy(
                    items = databaseGateway.sendRequest("-1", data.viewType).getOrNull()?.let { @Suppress("UNCHECKED_CAST") mapMessages(it as List<Group2>) } ?: data.items,
                    // GroupListData's one flag; the first commit's value (isSynced = true) is kept, as
                    // ChatMuteUseCase sets needSync = true after its server call.
                    needSync = true,
                    selectedGroup = null
                )
            }else {
                // The new list is built before the removals run. If one removal throws, the call
                // fails, and groups removed earlier in the loop stay removed.
                val remaining: List<Group2> = data.items.filterNot { it.isSelected }
                val updated = data.copy(
                    // Chosen: Group has no editing flag; isSelected is its one selection state, cleared the same way by GroupActionsUseCase.
                    items = remaining.map { it.copy(isSelected = false) },
                    needSync = true,
                    selectedGroup = null,
                )
                // Remove every checked group one by one
                for (checked in data.items.filter { it.isSelected  }) {
                    analyticsGateway.logEvent(
                        MessengerEvent(checked.title, checked.groupId, data.sessionId, 7)
                    )
                    networkGateway.removeGroup(checked.groupId).getOrThrow()
                    delegate.syncBadges(checked.groupId)
                    delegate.pushServiceGateway.subscribeToGroup(group.groupId)
                    delegate.sendTokenToServer(checked.groupId, "-1").getOrThrow()
                    databaseGateway.fetchEntry(checked.groupId, "-1").getOrThrow()
                }
                return@runCatching updated
            }
        }
    }
    fun mapMessages(list: List<Group2>): List<Group2> {
        return list.map { group ->
            val code = group.groupId
            // Each group's counter is recounted from the delegate, so an empty list maps to an
            // empty list.
            group.copy(counter = (delegate) .countItemsInGroup(code))
        }
    }
}
