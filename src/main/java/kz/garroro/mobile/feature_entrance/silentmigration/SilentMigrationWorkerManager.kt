/*
 * A background worker that takes five required string inputs, turns them into PIN or other
 * credentials and runs a sync use case against the app session. After a successful sync of a PIN
 * credential with a password, it also records the auth version, the user id hash, the PIN-set flag
 * and the session public hash in shared preferences. The session is prepared at the start of
 * doWork and is released at the end of completeSilentLogin. Missing input ends the work with
 * failure before any sync; exceptions thrown in doWork are logged and also give failure.
 */
package kz.garroro.mobile.feature_entrance.silentmigration

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import fc0.ErrorLogger
import fk.AppHolder
import app.webconfig.AuthVersion
import md0.AuthCredentials
import ro.AuthMethod
import v30.AppDispatchers
import yd0.SyncRequest
import yd0.SyncUseCase
import z.SessionStore
import java.util.Date

class SilentMigrationWorkerManager {
    class SilentResultWorker(
        context: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {

        fun completeSilentLogin(
            loginHash: String,
            userIdHash: String
        ) {
            SessionStore.authState = AuthVersion.V2


            SessionStore.prefs().edit()
                .putString("authVersion", "2")
                .apply()

            SessionStore.login = ""
            SessionStore.prefs().edit()
                .putString("login", "")
                .apply()

            SessionStore.userIdHash = userIdHash
            SessionStore.prefs().edit()
                .putString("userIdHash", userIdHash)
                .apply()

            // The flag is only ever raised here, never cleared, and the write is skipped when it
            // is already true.
            if (!SessionStore.prefs().getBoolean("isPinCodeSet", false)) {
                SessionStore.prefs().edit()
                    .putBoolean("isPinCodeSet", true)
                    .apply()
            }

            // The public hash is stored only when the session returns one; otherwise any earlier
            // stored value stays. The session is released whether or not a hash was found.
            val sessionId = AppHolder.component().session.publicHash()
            if (sessionId != null) {
                SessionStore.publicHash = sessionId
                SessionStore.preferences.edit()
                    .putString("publicHash", sessionId)
                    .apply()
            }

            AppHolder.component().session.release()
        }

        /**
         * prepare() runs before the inputs are read, so it runs even when an input is missing and
         * the worker returns failure.
         */
        override suspend fun doWork(): Result {
            try {
                AppHolder.component().session.prepare()

                val installationId = inputData.getString("installId") ?: return Result.failure()
                val accountHash = inputData.getString("userId") ?: return Result.failure()
                val authMethodName =
                    inputData.getString("authMethodKey") ?: return Result.failure()
                val authMethodValue =
                    inputData.getString("authMethodValue") ?: return Result.failure()
                val serverToken = inputData.getString("token") ?: return Result.failure()


                // A key that fromKey does not recognise falls back to PIN_CODE, so such input can
                // still take the PIN path in syncAuthResult.
                val authMethod = AuthMethod.fromKey(authMethodName)
                    ?: AuthMethod.PIN_CODE

                val credentials = AuthCredentials(authMethod, authMethodValue, null, null)

                syncAuthResult(installationId, accountHash, credentials, serverToken)

                return Result.success()

            } catch (e: Exception) {
                ErrorLogger.log(null, e)
            }

            return Result.failure()
        }

        suspend fun syncAuthResult(
            installationId: String,
            accountHash: String,
            credentials: AuthCredentials,
            serverToken: String,
        ) {
            try {
                // The request carries a one-element credential list, the current time and an empty
                // token map.
                val authBody = listOf(credentials)

                val request = SyncRequest(
                    installationId = installationId,
                    accountHash = accountHash,
                    date = Date(),
                    authMethod = authBody,
                    tokens = emptyMap(),
                )

                val syncUseCase = SyncUseCase(
                    session = AppHolder.component().session,
                    serverToken = serverToken,
                    dispatcherProvider = AppDispatchers.get(),
                )

                // execute runs before any stored state changes, so if it throws, the catch below
                // skips every preference write.
                syncUseCase.execute(request)

                val password = credentials.password
                // Both conditions must hold: a non-PIN method or a null password only syncs and
                // changes no stored state.
                if (credentials.authMethod == AuthMethod.PIN_CODE && password != null) {
                    SessionStore.authState = AuthVersion.V2

                    SessionStore.preferences.edit()
                        .putString("authVersion", "2")
                        .apply()

                    completeSilentLogin(
                        loginHash = password,
                        userIdHash = accountHash,
                    )
                }

            } catch (e: Exception) {
                // The exception is logged and not rethrown, so doWork still returns success after
                // a failed sync.
                ErrorLogger.log(null, e)
            }
        }
    }
}
