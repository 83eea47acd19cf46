/*
 * Asks the messenger gateway to open a certificate and, if that returns a URL, loads it through
 * the dialogs navigation. mapCatching passes on the gateway's failure unchanged and also captures
 * any exception thrown while navigating.
 */
package app.sync6

import app.chat.action.NavigationData
import app.gateway3.MessengerApi
import app.navigation3.AppDialogs
import ds.BackgroundTask

internal class RequestAndNavigateAction(
    private val networkGateway: MessengerApi,
    private val navigationGateway: AppDialogs,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun fetchAndNavigate(groupId: String, messageId: String, sessionId: String, token: String?): Result<Unit> =
        networkGateway.openCertificate(groupId, messageId, sessionId, token).mapCatching { url ->
            AppDialogs.loadDomain(NavigationData(url = url))
        }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
