/*
 * Decides whether a mini-app must be blocked while screen capture is active, and closes the user
 * session with a screen-recording reason when it is. The two ScreenRecordingCheck flags are lazy,
 * so they are read once, on the first shouldBlock call, and then cached. Outside code sets
 * captureActive, and every call reads it. Settings, the session and the current activity all come
 * through the service locator's Koin scope.
 */
package app.flow.activity

import android.app.Activity
import app.lanlerex.KoinScope
import app.appsettings.updater.AppConfigManager
import app.auth6.AnalyticsEventType
import app.auth6.SessionCloseInfo
import app.di.factories.ServiceLocator
import org.koin.core.qualifier.named
import app.json.JsonUtils
import app.lanlerex.KoinOwner
import app.user.session.UserSession
import app.util.DateFormatter

class ScreenRecordingGuard : KoinOwner {

    @JvmField var captureActive: Boolean = false
    private val screenshotEnabled = lazy(ScreenRecordingCheck(this,0))
    val screenRecordingRestricted = lazy(ScreenRecordingCheck(this,1) as () -> Boolean)
    val activityListener = MiniAppNameConsumer(this)

    fun getSettings(): AppConfigManager {
        return ServiceLocator.getFaceComponent().get<AppConfigManager>()
    }

    fun shouldBlock(function: String): Boolean {
        // Blocking only applies when recording is restricted and screenshots are not enabled. In
        // every other case the result is false.
        if (screenRecordingRestricted.value as Boolean && !(screenshotEnabled.value as Boolean)) {
            if (captureActive) {
                // With an active session, a mini-app is allowed only when its own config sets
                // isScreenCaptureEnabled. Without a session, only authMiniApp is blocked. For
                // example, with no session, "chat" returns false.
                return if (ServiceLocator.getFaceComponent().get<UserSession>().hasActiveSession()) {
                    val json = getSettings().getMiniAppConfig(function)
                    if (json?.let { JsonUtils.wrapJson(it).getBooleanOpt("isScreenCaptureEnabled") } ?: false) {
                        false
                    } else {
                        showRestrictionDialog()
                        true
                    }
                } else if (function == "authMiniApp") {
                    showRestrictionDialog()
                    true
                } else {
                    false
                }
            }
        }
        return false
    }

    private fun showRestrictionDialog() {
        // The close info carries the recording event type, two strings from the current activity
        // (null when no activity is registered) and a code map.
        ServiceLocator.getFaceComponent().get<UserSession>().closeSession(
            SessionCloseInfo(
                AnalyticsEventType.SCREEN_RECORDING,
                currentActivity()?.getString(2131952874),
                currentActivity()?.getString(2131952873),
                DateFormatter.singletonMap(
                    "code",
                    "ScreenRecording"
                )
            )
        )
    }

    override fun getKoin(): KoinScope {
        return ServiceLocator.lazyFaceComponent.value as KoinScope
    }

    companion object {
        @JvmStatic fun currentActivity(): Activity? {
            val koin = ServiceLocator.lazyFaceComponent.value as KoinScope
            return koin.getOrNull<Activity>(named("activity"))
        }
    }
}
