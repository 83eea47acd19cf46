/*
 * Gates flows on sign-in. startAuthEntrance shows the entrance dialog on the current activity and
 * suspends the caller until the entrance callback resumes it with a Boolean. isLoggedIn and
 * hasToken are synchronous checks against the user session and the session store. start and stop
 * do nothing and always return success.
 */
package app.navigation3

import app.sheet.ActivityTracker
import analytics9.TargetAnalyticData
import app.callback2.CallbackAdapter
import app.callback2.Placeholder2
import app.flow.async.BaseActivity
import entrance2.EntranceDialogs
import app.event.EntranceAnalyticsData
import kotlinx.coroutines.suspendCancellableCoroutine
import kz.garroro.mobile.auth.AuthContextImpl
import app.user.session.ServiceLocator
import app.user.session.UserSession
import tasks.BackgroundTask
import session.SessionStore

class AuthEntrance(
    val authContext: Placeholder2
):BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    // Shows the entrance dialog and suspends until the entrance callback reports whether a
    // session is active.
    suspend fun startAuthEntrance(targetName: String?, analyticDataFlow: TargetAnalyticData?): Boolean =
        suspendCancellableCoroutine { completion ->
            val analyticData = analyticDataFlow ?: TargetAnalyticData(targetName)
            // The activity argument is null when the tracked activity is not a BaseActivity.
            EntranceDialogs.showEntranceDialog(
                ActivityTracker.currentActivity() as? BaseActivity,
                AuthContextImpl.EntranceCallback(
                    entranceCallback = CallbackAdapter(completion, 0)::invoke
                ),
                EntranceAnalyticsData(analyticData)
            )
        }

    /**
     * Casts the located session to UserSession before asking whether a session is active.
     */
    fun isLoggedIn(): Boolean = (ServiceLocator.current().userSession as UserSession).hasActiveSession()

    /**
     * Whether requests can carry the X-Token header: HttpClient2 fills that header from
     * SessionStore.token().
     */
    fun hasToken(): Boolean = SessionStore.token() != null

    override fun stop(): Result<Unit> = Result.success(Unit)
}
