/*
 * Turns push off: with a stored ticket it first calls the server and sets the analytics property,
 * then stores the disabled state locally; anything thrown comes back as a failed Result.
 */
package app.notifications

import app.navigation3.BadgesRepositoryImpl
import app.push3.PushSyncRepository
import app.push3.PushSettingsRepository
import app.security.TicketStore
import ds.BackgroundTask

class PushDisableTask(
    private val networkGateway: PushSyncRepository,
    private val preferencesGateway: PushSettingsRepository,
    private val delegate: BadgesRepositoryImpl,
) : BackgroundTask {
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun disablePush(): Result<Unit> {
        return try {
            // the server is only told when a ticket is stored
            if (TicketStore.loadTicket() != null) {
                // getOrThrow turns a failed call into an exception, so a server failure skips both
                // the analytics update and the local write.
                networkGateway.fetchPushConfig().getOrThrow()
                delegate.analyticsConfig.setUserProperty("push_enabled", "false")
            }
            preferencesGateway.dataSource.putValue("push_state_param_new", "disabled")
            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
