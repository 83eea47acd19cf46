/*
 * Uploads a push token through networkGateway.fetchSetting and stores it locally once the call
 * succeeds; it does nothing when no ticket is stored.
 */
package app.notifications

import app.navigation3.BadgesRepositoryImpl
import app.push3.PushSettingsRepository
import app.push3.PushSyncRepository
import app.security.TicketStore
import ds.BackgroundTask

class PushTokenUploader(
    private val networkGateway: PushSyncRepository,
    private val preferencesGateway: PushSettingsRepository,
    delegate: BadgesRepositoryImpl,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun uploadPushToken(pushToken: String?): Result<Unit> {
        return runCatching {
            if (TicketStore.loadTicket() == null) {
                return@runCatching
            }
            // A failure here throws inside runCatching, so the token is not stored and the
            // returned Result carries the error.
            networkGateway.fetchSetting(pushToken).getOrThrow()
            pushToken?.let { preferencesGateway.dataSource.putValue("push_token", it) }
        }
    }
}
