/*
 * Merges a group update received from a push into the group stored for that organization, or
 * stores the pushed group whole when nothing is stored.
 */
package app.chat

import app.datasource.DataSourceImpl
import app.group.Group
import app.group.GroupFromPush
import ds.BackgroundTask

class MessageUpdateUseCase(
    private val databaseGateway: DataSourceImpl,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    @JvmName("updateMessage")
    suspend fun updateMessage(groupFromPush: GroupFromPush): Result<Unit> {
        try {
            // A failed or empty fetch gives null and the pushed group is stored as-is; otherwise
            // only a non-null lastMessage and style replace the stored ones, while updated always
            // comes from the push.
            val current = databaseGateway.fetchEntry(
                groupFromPush.group.groupId,
                groupFromPush.organizationId,
            ).getOrNull() as Group?

            val updatedGroup = current
                ?.let { g -> groupFromPush.group.lastMessage?.let { g.copy(lastMessage = it) } ?: g }
                ?.let { g -> groupFromPush.group.style?.let { g.copy(style = it) } ?: g }
                ?.copy(updated = groupFromPush.group.updated)
                ?: groupFromPush.group

            databaseGateway.updateEntry(updatedGroup, groupFromPush.organizationId).getOrThrow()
            return Result.success(Unit)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }
}
