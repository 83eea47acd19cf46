package auth

import session.SessionStore

/**
 * The signed-in user's auth token, as the messenger's permission banners check for a signed-in
 * user: the active session's SSO ticket (the token the app's requests send), null when nobody is
 * signed in.
 */
object AuthTokenRepository {

    @JvmStatic
    fun loadToken(): String? = SessionStore.token()
}
