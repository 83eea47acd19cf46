/*
 * Suspends a caller until a geolocation request reports back through PushTokenCallback. The
 * request shows a title carrying the app name and a description. It goes through Privacy with FINE
 * loading style on the current activity. start and stop do nothing.
 */
package app.navigation3

import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import app.context.ContextUtils
import app.location4.Repository
import app.sheet.ActivityTracker
import background.BackgroundTask
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.R
import privacy.Privacy
import push.PushTokenCallback

class AppNameAlertDialog(private val appName: String) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * The coroutine resumes only when the callback resumes the continuation. The resumed value is
     * cast to Boolean, so a value of any other type throws. With no current activity, the title
     * and description are null.
     */
    suspend fun showDialog(): Boolean =
        suspendCoroutine<Any?> { continuation ->
            ContextUtils.ensureInitialized()
            Privacy.requestGeolocation(
                Repository(ActivityTracker.getCurrentActivity()),
                GeolocationParams(
                    LoadingStyle.FINE,
                    ActivityTracker.getCurrentActivity()?.getString(
                        R.string.chat_settings_push_alert_title,
                        appName
                    ),
                    ActivityTracker.getCurrentActivity()
                        ?.getString(R.string.chat_settings_push_alert_description)
                ),
                null,
                PushTokenCallback(continuation)
            )
        } as Boolean

    override fun stop(): Result<Unit> = Result.success(Unit)
}
