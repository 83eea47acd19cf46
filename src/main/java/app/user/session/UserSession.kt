package app.user.session

import android.util.Base64
import app.async2.SignOutClient
import app.auth6.AnalyticsEventType
import app.auth6.Closed
import app.auth6.SessionCloseInfo
import app.auth6.UserInfo
import app.auth6.UserType
import app.callback.ErrorLogger
import app.callbacks.SwitchedSupplier
import app.dispatch3.ActivityTaskScheduler
import app.network3.NetworkStatus
import app.tabs.AuthClearRequest
import app.tabs.AuthClearType
import delegates.AmplitudeManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kz.garroro.mobile.GarroroKzApp
import logging.wrapClassOf
import session.SessionState

/**
 * Holds the active session and publishes a Closed event each time one ends.
 */
class UserSession(
    val actor: ActivityTaskScheduler,
    private val context: GarroroKzApp,
    private val changeUserTypeCallback: () -> Boolean,
    deviceNetworkMeta: NetworkStatus
) : SessionState {

    val logger: ErrorLogger =
        this.wrapClassOf()
    val lazyService: Lazy<SessionTimer> = lazy { SwitchedSupplier(this, 18).invoke() as SessionTimer }
    val userStorage: UserStorage = UserStorage(context)
    /**
     * No replay and one buffered slot dropping the oldest, so tryEmit never suspends or fails; a
     * collector that is absent or slow can miss events.
     */
    private val sessionEvents: MutableSharedFlow<Closed> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val sessionEventFlow: SharedFlow<Closed> = sessionEvents.asSharedFlow()
    var activeSession: UserInfo? = null

    /**
     * Clears stored prefs first, then closes the session; returns true only when the stored type
     * was KID_USER, in which case the callback runs too.
     */
    fun detachUser(): Boolean {
        val prevUserType = userStorage.getUserType()
        userStorage.getPrefs().clear()
        val wasKidUser = if (prevUserType == UserType.KID_USER) {
            changeUserTypeCallback.invoke()
            true
        } else {
            false
        }
        closeSession(SessionCloseInfo(AnalyticsEventType.USER_DETACHED))
        return wasKidUser
    }

    override fun hasActiveSession(): Boolean {
        return activeSession != null
    }

    /** [hasActiveSession] under the name the socket listeners use. */
    fun isActive(): Boolean = hasActiveSession()

    /**
     * [hasActiveSession] under the name the messenger's group list checks before clearing a chat
     * (it reads the session as `serviceLocator().featureToggle`).
     */
    val isEnabled: Boolean
        get() = hasActiveSession()

    /** [hasActiveSession] under the name the payment controller checks before validating user fields. */
    override fun isAuthorized(): Boolean = hasActiveSession()

    /** This session under the name the QR payment targets check it by (`state.hasActiveSession()`). */
    val state: SessionState get() = this

    /** [activeSession] under the name the payment and transfer flows read the user's phone by. */
    val user: UserInfo?
        get() = activeSession

    /** [activeSession] under the name the session timer's check uses. */
    val authInfo: UserInfo?
        get() = activeSession

    /** [closeSession] under the name the socket listeners and role switches use. */
    fun close(info: SessionCloseInfo) = closeSession(info)

    /**
     * A missing key or undecodable Base64 both yield null.
     */
    fun loadAvatarImage(): ByteArray? {
        return userStorage.getPrefs().preferences.getString(
            "AvatarImage",
            null
        )?.let {
            try {
                Base64.decode(it, Base64.DEFAULT)
            } catch (e: Exception) {
                null
            }
        }
    }

    /** [getUserIdHash] in the property form AnalyticsConfigCollector reads. */
    @get:JvmName("userIdHash")
    val userIdHash: String?
        get() = getUserIdHash()

    fun getUserIdHash(): String? {
        return userStorage.getPrefs().getString(
            "UserIdHash"
        )
    }

    /**
     * An auth clear request (EntranceDialogs, before a new sign-in): clearing every tab closes the
     * session with the CLEAR_ALL_TABS reason, as UrlOpener closes it when a link clears the tabs.
     */
    fun handle(request: AuthClearRequest) {
        when (request.type) {
            AuthClearType.CLEAR_ALL_TABS -> closeSession(SessionCloseInfo(reason = AnalyticsEventType.CLEAR_ALL_TABS))
        }
    }

    /**
     * Closing always clears the session, emits the event and stops the service, even when nothing
     * was active.
     */
    fun closeSession(info: SessionCloseInfo) {
        logger.onValue("onCloseSession: $info")
        when (info.reason) {
            // Only these reasons report the close remotely, and only when the previous session has
            // an SSO ticket; the request runs as a background task and its failures are logged,
            // never rethrown.
            AnalyticsEventType.CLOSE_EXPIRED_PREFERRED_SESSION,
            AnalyticsEventType.KEEP_ALIVE_ERROR,
            AnalyticsEventType.TOKENS_OVERFLOW_ERROR,
            AnalyticsEventType.CONTROLLERS_REQUEST_ERROR,
            AnalyticsEventType.TOKENS_TOKEN_REQUEST_ERROR,
            AnalyticsEventType.TOKENS_DEFAULT_TOKEN_ERROR,
            AnalyticsEventType.DEAUTH_TOO_MANY_ATTEMPTS,
            AnalyticsEventType.DEAUTH_SOCKET_ERROR -> {
                // Read before activeSession is cleared below, because the launched task only
                // captures the ticket.
                val prev = activeSession
                val ssoTicked = prev?.ssoTicket
                if (ssoTicked != null) {
                    actor.launchTask {
                        try {
                            val response = if (ServiceLocator.getAppGraph().alertConfig.invoke()) {
                                AmplitudeManager(7).request(ssoTicked, info.extraInfo)
                            } else {
                                SignOutClient(context).signOut(ssoTicked, info.extraInfo.entries.filter { it.key != null && it.value != null }.associate { it.key.toString() to it.value.toString() }, context)
                            }
                        } catch (e: Exception) {
                            this.wrapClassOf().onError(e)
                        }
                    }


                }
            }

            AnalyticsEventType.USER_DETACHED -> Unit
            AnalyticsEventType.LOGOUT_INVALID_REQUEST -> Unit
            AnalyticsEventType.APP_BACKGROUND -> Unit
            AnalyticsEventType.NEW_SESSION_ACTION -> Unit
            AnalyticsEventType.AFTER_IDENTIFICATION -> Unit
            AnalyticsEventType.BIGDATA_SESSION_MASTER_TOKEN_RECEIVED -> Unit
            AnalyticsEventType.COMMUNICATION_ISSUE -> Unit
            AnalyticsEventType.LOGOUT_VOLUNTARILY -> Unit
            AnalyticsEventType.NEW_PREFERRED_SESSION_TRYING -> Unit
            AnalyticsEventType.UPDATE_PREFERRED_SESSION_TRYING -> Unit
            AnalyticsEventType.DEAUTH_USER_ACTION -> Unit
            AnalyticsEventType.APP_TOKEN_INVALID -> Unit
            AnalyticsEventType.EMPTY_TOKENS_WARNING -> Unit
            else -> Unit
        }
        // The event carries the session as it was before clearing, possibly null.
        val prev = activeSession
        activeSession = null
        sessionEvents.tryEmit(Closed(prev, info))


        // Reading the lazy value here creates the service if it does not yet exist, just to stop
        // it.
        lazyService.value.apply {
            socket.send("stop")
            ServiceLocator.getAppGraph().appServiceFactory.invoke().trackEvent("EVT_CLOSE_SESSION", analyticsConfig)
            release()
        }
    }

}
