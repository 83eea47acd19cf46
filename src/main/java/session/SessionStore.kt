package session

import app.auth6.UserType
import app.user.session.ServiceLocator
import app.user.session.UserSession

/**
 * The signed-in user's values the newer layer's request headers read (X-Token, X-User,
 * X-User-Type) and whether a user is signed in; all of them come from the user module's
 * [UserSession].
 */
object SessionStore {

    private val session: UserSession
        get() = ServiceLocator.get().userSession

    /** The active session's SSO ticket (the X-Token header); null when nobody is signed in. */
    @JvmStatic
    fun token(): String? = session.activeSession?.ssoTicket

    /** The stored user id hash (the X-User header). */
    @JvmStatic
    fun userId(): String? = session.getUserIdHash()

    /**
     * The user type's code (the X-User-Type header): the active session's type, else the stored one.
     */
    @JvmStatic
    fun userType(): String {
        val type: UserType = session.activeSession?.userType ?: session.userStorage.getUserType()
        return type.code
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = session.hasActiveSession()
}
