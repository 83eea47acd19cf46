/*
 * Runs a background job that sends a silent registration request for a stored user and, for a PIN
 * challenge, records the resulting auth state locally. doWork prepares the keyring, reads five
 * string inputs and builds a single auth challenge. It then hands them to migrateSession, which
 * sends the request through AuthPathRequest. On success with a PIN value, storeAuthState writes
 * the auth version, user hash and public hash to preferences and clears the keyring.
 */
package kz.garroro.mobile.entrance.silentmigration

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.auth6.AuthType
import auth.AuthChallenge
import entrance2.entranceComponent
import entrance2.logger
import java.util.Date
import network.component
import app.webconfig.AnalyticsHelper as AuthPreferences
import app.webconfig.AuthVersion
import registration.SilentRegistrationRequestData
import app.registration.AuthPathRequest

internal class SilentMigrationWorkerManager {
    class SilentResultWorker(
        context: Context,
        workerParams: WorkerParameters,
    ) : CoroutineWorker(context, workerParams) {

        override suspend fun doWork(): Result =
            try {
                // The keyring is prepared first because the request and storeAuthState both use
                // this same keyringManager.
                with(entranceComponent.keyringManager) { prepare() }
                // Each of the five input keys is required, and any missing one ends the job with
                // failure before a request is sent.
                val installId = inputData.getString("installId") ?: return Result.failure()
                val userIdHash = inputData.getString("userIdHash") ?: return Result.failure()
                val authChallengeType = inputData.getString("authMethodKey") ?: return Result.failure()
                val authChallengeValue = inputData.getString("authMethodValue") ?: return Result.failure()
                val token = inputData.getString("token") ?: return Result.failure()

                // An unrecognized auth method key falls back to PIN_CODE, so an unknown type with
                // value "x" is still treated as a PIN and later stored.
                migrateSession(
                    installId,
                    userIdHash,
                    AuthChallenge(AuthType.parseAuthType(authChallengeType) ?: AuthType.PIN_CODE, authChallengeValue, null, null),
                    token
                )

                // migrateSession catches and logs its own exceptions, so a failed request still
                // reaches this line and reports success. Only a missing input or an error thrown
                // outside migrateSession yields failure.
                Result.success()
            } catch (ex: Exception) {
                logger.logException(ex)

                Result.failure()
            }

        private suspend fun migrateSession(
            installId: String?, userIdHash: String, authChallenge: AuthChallenge, token: String
        ) {
            try {
                val securityParams = listOf(authChallenge)
                val signDate = Date()
                val extraParams = emptyMap<String, Any>()
                val requestData = SilentRegistrationRequestData(installId, userIdHash, signDate, securityParams, extraParams)
                val authPathRequest = AuthPathRequest(entranceComponent.keyringManager, token, component)
                authPathRequest.execute(requestData)

                val newValue = authChallenge.value
                // Auth state is written only for a PIN challenge that has a value, and only after
                // execute returned without throwing.
                if (authChallenge.type == AuthType.PIN_CODE && newValue != null) {
                    AuthPreferences.authVersion = AuthVersion.V2
                    storeAuthState(newValue, userIdHash)
                }
            } catch (exc: Exception) {
                logger.logException(exc)
            }
        }

        private fun storeAuthState(newValue: String?, userIdHash: String) {
            AuthPreferences.authVersion = AuthVersion.V2

            AuthPreferences.login = ""

            AuthPreferences.userIdHash = userIdHash

            // isPinCodeSet is only ever raised here and is never reset from true to false.
            if (!AuthPreferences.isPinCodeSet) {
                AuthPreferences.isPinCodeSet = newValue != null
            }

            if (newValue == null) {
                AuthPreferences.clearPinCode()
            }

            val keyringManager = entranceComponent.keyringManager
            // The public hash is read before clear() so it is kept in preferences. A null hash
            // leaves the previously stored value unchanged.
            keyringManager.getPublicHash()?.let {
                AuthPreferences.publicHash = it
            }
            keyringManager.clear()
        }
    }
}
