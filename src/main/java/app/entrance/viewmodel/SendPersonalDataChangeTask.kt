/*
 * Sends a login-change request for the given user to the given endpoint. Once that request returns
 * without throwing, it closes the user session with the personal-data-change reason. Any exception
 * is only reported, so the session stays open and the caller gets no result.
 */
package app.entrance.viewmodel

import app.auth3.AuthHeaderInterceptor
import app.auth3.LoginChangeRequestData
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.lambda.KeyringManager
import app.network3.ComponentHolder
import app.user.session.UserSession
import entrance2.EntranceComponentHolder
import app.util.CrashReporter as ErrorReporter
import java.util.Date

internal class SendPersonalDataChangeTask(
    private val userId: String,
    private val endpoint: String
) {

    suspend fun run() {
        try {
            val requestData = LoginChangeRequestData(
                installId = ComponentHolder.getComponent().installId,
                userIdHash = userId,
                time = Date(),
                securityParams = emptyMap()
            )

            val keyringManager = EntranceComponentHolder.component.awsManager as KeyringManager
            AuthHeaderInterceptor(keyringManager, endpoint).execute(requestData)

            // Closing runs only after execute succeeds. The code SettingsLoginChanged travels with
            // the close info.
            val session = EntranceComponentHolder.component.appSettings as UserSession
            session.closeSession(
                SessionCloseInfo(
                    reason = AnalyticsEventType.CHANGE_PERSONAL_DATA,
                    extraInfo = mapOf(
                        "code" to "SettingsLoginChanged"
                    )
                )
            )
        } catch (error: Exception) {
            ErrorReporter.getInstance().report(error)
        }
    }
}
