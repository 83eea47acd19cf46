/*
 * Turns an error code string into a recovery step: two codes open dialogs, an invalid auth ticket
 * restarts the auth entrance, and the result reports whether that entrance succeeded.
 */
package app.chat

import app.navigation3.AppDialogs
import app.navigation3.AuthEntrance
import ds.BackgroundTask

class AuthErrorResolver(
    private val navigationGateway: AppDialogs,
    private val entranceGateway: AuthEntrance,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    @JvmName("resolveErrorCode")
    suspend fun resolveErrorCode(errorCodeValue: String): Result<Boolean> {
        try {
            var isRecovered = false
            when (errorCodeValue) {
                "UPDATE_REQUIRED" -> {
                    navigationGateway.showRequiredInfo()
                }
                "INVALID_AUTH_TICKET" -> {
                    isRecovered = entranceGateway.startAuthEntrance(null, null)
                }
                "ACTION_UNAVAILABLE" -> {
                    navigationGateway.showInfoDialog()
                }
            }
            // Dialog cases and unrecognised codes yield false; exceptions from either gateway are
            // caught below and returned as a failure.
            return Result.success(isRecovered)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }
}
