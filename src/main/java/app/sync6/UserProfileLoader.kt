/*
 * Loads the subhistory for a sender in a group through the gateway, returning it as a Result;
 * start and stop do no work.
 */
package app.sync6

import app.barcode.result.GroupSubhistory
import app.gateway3.MessengerApi
import app.task.BackgroundTask

/** Загрузчик данных пользователя */
internal class UserProfileLoader(
    private val networkGateway: MessengerApi
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    /** Получить данные собеседника */
    suspend fun loadUserProfile(
        groupId: String,
        senderId: String
    ): Result<GroupSubhistory> = runCatching {
        networkGateway.loadSubhistory(groupId, senderId).getOrThrow()
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
