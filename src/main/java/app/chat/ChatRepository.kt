/*
 * Toggles the pinned state of the selected chat group. It flips the state on the network, logs an
 * analytics event, saves the flipped entry locally, and returns the group list with that entry
 * replaced. start and stop do nothing and always succeed.
 */
package app.chat

import app.analytics.events.CheckoutAnalyticsEvent
import app.analytics16.WorkerApi
import app.chat.action.ChatType
import app.datasource.DataSourceImpl
import app.navigation3.FirebaseMessageFeature as ChatDelegate
import app.group.GroupListData
import ds.BackgroundTask

class ChatRepository(
    delegate: ChatDelegate,
    private val databaseGateway: DataSourceImpl,
    private val networkGateway: app.datasource.ChatRepository,
    private val analyticsLoggerGateway: WorkerApi
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    @JvmName("syncChatStatus")
    suspend fun syncChatStatus(groupListData: GroupListData): Result<GroupListData> = runCatching {
        // If no group is selected or its type is not CHAT, the input is returned unchanged and no
        // gateway is called.
        val groupInfo = groupListData.selectedGroup.takeIf { it?.type == ChatType.CHAT } ?: return@runCatching groupListData
        val entryID = groupInfo.groupId

        // A pinned group is unpinned and logs event 9; an unpinned group is pinned and logs event
        // 8. getOrThrow makes a network failure end runCatching before any logging or local write.
        if (groupInfo.isPinned) {
            networkGateway.unpinPath(entryID).getOrThrow()
            analyticsLoggerGateway.logEvent(CheckoutAnalyticsEvent(9))
        } else {
            networkGateway.pinPath(entryID).getOrThrow()
            analyticsLoggerGateway.logEvent(CheckoutAnalyticsEvent(8))
        }

        val entryInfo = groupInfo.copy(isPinned = !groupInfo.isPinned)
        databaseGateway.updateEntry(entryInfo, "-1").getOrThrow()

        // The first item equal to the old entry is removed and the flipped copy is appended, so
        // the toggled group moves to the end of the list.
        val estimateInfo = groupListData.items.toMutableList().apply {
            remove(groupInfo)
            add(entryInfo)
        }

        return@runCatching groupListData.copy(items = estimateInfo)
    }
}
