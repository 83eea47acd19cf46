package app.di13

import session.SessionStore

/**
 * The user properties the app settings request, the request headers and the settings widget read
 * (the Koin binding `userProperties`): the signed-in user's values under the names those callers
 * use, all read from [SessionStore].
 */
object DebugFlags {

    /** The instance the DI modules bind. */
    @JvmField
    val DEFAULT: DebugFlags = this

    @JvmStatic
    fun get(): DebugFlags = this

    /** Whether a user is signed in. */
    @get:JvmName("isSignedIn")
    @JvmStatic
    val isEnabled: Boolean
        get() = SessionStore.isLoggedIn()

    @JvmStatic
    fun isEnabled(): Boolean = SessionStore.isLoggedIn()

    @JvmStatic
    fun isAuthorized(): Boolean = SessionStore.isLoggedIn()

    @JvmStatic
    fun isDebugEnabled(): Boolean = SessionStore.isLoggedIn()

    /** X-User: the user id hash. */
    @JvmStatic
    fun getUser(): String? = SessionStore.userId()

    /** X-User-Type: the user type's code. */
    @JvmStatic
    fun getUserType(): String = SessionStore.userType()

    /** X-Token: the session's SSO ticket. */
    @JvmStatic
    fun getToken(): String? = SessionStore.token()

    /** The app settings request's user-id-hash header value. */
    @JvmStatic
    fun getFlags(): String? = SessionStore.userId()

    /** The app settings request's user-type header value. */
    @JvmStatic
    fun getExtraFlags(): String = SessionStore.userType()
}
