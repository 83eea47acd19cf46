/*
 * Opens the group's call link through AppDialogs when run; start and stop are no-ops that report
 * success.
 */
package app.actions2

import app.chat.action.NavigationData
import app.chat2.ChatData
import app.navigation3.AppDialogs
import tasks.BackgroundTask

class SessionEndTask : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun runTask(data: ChatData): Result<Unit> {
        return kotlin.runCatching {
            // Nothing happens when groupData or its callUrl is null.
            data.groupData?.callUrl?.let { callUrl ->
                AppDialogs.loadDomain(NavigationData(callUrl))
            }
            // Gives the block a Unit result whatever the let produced.
            Unit
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

}
