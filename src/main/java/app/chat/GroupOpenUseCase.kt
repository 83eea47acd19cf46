/*
 * Opens one group from a list: it finds the group by id, requires a login for chat-type or
 * auth-required groups, then syncs badges, subscribes to pushes, launches the matching app flow
 * and zeroes the group's unread counter both in storage and in the returned list. A modified copy
 * of the list is returned, or the original when the id is absent or login does not proceed. Any
 * thrown error comes back as a failed Result.
 */
package app.chat

import app.chat.action.ChatType
import app.chat.action.GroupData
import app.datasource.DataSourceImpl
import app.group.GroupListData
import app.navigation3.AppDialogs
import app.navigation3.AuthEntrance
import app.repository.ChatRepository
import ds.BackgroundTask
import kz.garroro.mobile.GarroroKzApp

class GroupOpenUseCase(
    private val databaseGateway: DataSourceImpl,
    navigationHelper: AppDialogs,
    private val entranceGateway: AuthEntrance,
    private val delegate: ChatRepository
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    @JvmName("openGroup")
    suspend fun openGroup(
        groupList: GroupListData,
        groupId: String,
    ): Result<GroupListData> {
        return try {
            val targetGroup = groupList.items.find { it.groupId == groupId } ?: return Result.success(groupList)

            // Short-circuit: when already logged in the entrance is not started; otherwise
            // proceeding depends on the result of startAuthEntrance. Other group types proceed
            // without any check.
            val isAuthProceeding = if (targetGroup.type == ChatType.CHAT || targetGroup.isAuthRequired) {
                entranceGateway.isLoggedIn() || entranceGateway.startAuthEntrance(null, null)
            } else true

            if (isAuthProceeding) {
                delegate.syncBadges(targetGroup.groupId)
                delegate.pushServiceGateway.subscribeToGroup(targetGroup.groupId)

                val groupData = GroupData(
                    groupId = targetGroup.groupId,
                    groupName = targetGroup.title,
                    organizationId = "-1",
                    iconUrl = targetGroup.style?.iconUrl,
                    bgColor = targetGroup.style?.bgColor,
                    source = "messenger",
                    welcomeMessage = targetGroup.welcomeMessage,
                    null,
                    updated = targetGroup.updated,
                    isAuthRequired = targetGroup.isAuthRequired,
                    groupType = targetGroup.type,
                    callUrl = targetGroup.callUrl,
                    viewType = targetGroup.viewType.name
                )

                when (targetGroup.type) {
                    ChatType.CHAT -> GarroroKzApp.launchChatFlow(groupData)
                    else -> {
                        GarroroKzApp.launchMessengerFlow(groupData)
                    }
                }

                val updatedItem = targetGroup.copy(counter = 0)
                // Stored under organization id "-1", the same id placed in groupData above.
                databaseGateway.updateEntry(updatedItem, "-1")

                // Replaces only the matching item, so list order and all other groups are kept.
                val newList = groupList.items.map { if (it.groupId == targetGroup.groupId) updatedItem else it }
                Result.success(groupList.copy(items = newList))
            } else {
                Result.success(groupList)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
