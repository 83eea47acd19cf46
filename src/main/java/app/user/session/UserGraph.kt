package app.user.session

/**
 * The user module's shared instances, reached through [ServiceLocator]: the session, the profile
 * image manager, and the app-level hooks the session calls.
 *
 * The session goes by several names at its call sites; each is the same [userSession].
 */
class UserGraph(
    @JvmField val userSession: UserSession,
    @JvmField val profileImageManager: ProfileImageManager,
    /** The app component the user module was built from (read for the user's profile). */
    @JvmField val component: Any?,
    /** Creates the object the services registry asks the user module for. */
    @JvmField val factory: () -> Any?,
    /** Whether a closed session's ticket is revoked through the newer request. */
    @JvmField val alertConfig: () -> Boolean,
    /** Supplies the service that records the session's close event. */
    @JvmField val appServiceFactory: () -> SessionEventTracker,
) {
    val session: UserSession get() = userSession
    val sessionState: UserSession get() = userSession
    val current: UserSession get() = userSession
    val instance: UserSession get() = userSession
    val delegate: UserSession get() = userSession
    val controller: SessionController get() = userSession
    val userController: UserSession get() = userSession
    val imageManager: ProfileImageManager get() = profileImageManager

    /** The user's preferences store ("kz.garroro.mobile.user", the one the user module's storage keeps). */
    val preferences: kz.garroro.mobile.core.user.UserPreferences get() = kz.garroro.mobile.core.user.UserPreferences

    /**
     * The session and the profile image manager under the R8 field names the common settings
     * widget reads them by (`a` the session, `b` the image manager; its core_ui twin reads the
     * same two as userSession and profileImageManager).
     */
    val a: UserSession get() = userSession
    val b: ProfileImageManager get() = profileImageManager
}
