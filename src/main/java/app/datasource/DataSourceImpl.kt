/*
 * Wraps a GroupRepository so that each suspend method runs one repository call on the IO
 * dispatcher and returns its outcome, or any thrown exception, as a Result instead of throwing.
 * The BackgroundTask start and stop hooks do no work and report success.
 */
package app.datasource

import app.group.ChatQuery
import app.group.Group
import app.groups.GroupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import task.BackgroundTask

class DataSourceImpl(
    @JvmField internal val datasource: GroupRepository
): BackgroundTask {

    override fun start(): Any? {
        return Result.success(Unit)
    }

    override fun stop(): Any? {
        return Result.success(Unit)
    }

    /**
     * Calls updateGroup with both arguments in the same order.
     */
    @JvmName("fetchEntry")
    suspend fun fetchEntry(groupId: String, groupName: String): Result<Any?> = withContext(Dispatchers.IO) {

        runCatching { datasource.updateGroup(groupId, groupName) }

    }

    @JvmName("updateEntry")
    suspend fun updateEntry(group: Group, groupId: String): Result<Any?> = withContext(Dispatchers.IO) {

        runCatching { datasource.insertMembers(group, groupId) }

    }

    /**
     * Calls findGroup; a success holds whatever group the repository returns, which may be null.
     */
    @JvmName("deleteEntry")
    suspend fun deleteEntry(groupId: String, groupName: String): Result<Group?> = withContext(Dispatchers.IO) {

        runCatching { datasource.findGroup(groupId, groupName) }

    }

    @JvmName("sendRequest")
    suspend fun sendRequest(groupId: String, filter: ChatQuery): Result<Any?> = withContext(Dispatchers.IO) {

        runCatching { datasource.listGroups(groupId, filter) }

    }

    /**
     * Calls deleteMembers with the group and id.
     */
    @JvmName("storeEntry")
    suspend fun storeEntry(group: Group, groupId: String): Result<Any?> = withContext(Dispatchers.IO) {

        runCatching { datasource.deleteMembers(group, groupId) }

    }

}
