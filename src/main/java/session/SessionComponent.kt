package session

import app.user.session.UserSession

/**
 * The session component the newer screens get from Koin: its [storage] gives the signed-in
 * user's session (the OPay backdrop reads the user's phone from it for the SMS dialog).
 */
interface SessionComponent {

    val storage: Storage

    /** Gives the current session. */
    fun interface Storage {
        fun session(): UserSession
    }
}
