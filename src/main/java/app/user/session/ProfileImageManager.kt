/*
 * Keeps a state flow of the cached avatar bytes in step with the user storage and decides, when a
 * user id arrives, whether to reset, download or delete the profile image. It shares prefs keys
 * with UserSession: "UserIdHash", "UserProfileImageHash", "ProfileImageExpiresMillis" and the
 * avatar entry read by loadAvatarImage. Every session-closed event from the session's flow
 * re-reads the stored avatar into the flow.
 */
package app.user.session

import app.bridge.MultiTypeHandler
import delegates.AmplitudeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp

class ProfileImageManager(
    private val context: GarroroKzApp,
    val userController: UserSession,
    private val downloadImage: AmplitudeManager,
    private val deleteImage: MultiTypeHandler
) {
    /**
     * The scope has no dispatcher, so the collector runs on Dispatchers.Default. A SupervisorJob
     * keeps one failed child from cancelling the scope, and nothing here cancels it.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob())

    /**
     * Seeded from storage at construction, so collectors see the cached avatar before any refresh.
     */
    val imageHashFlow: MutableStateFlow<ByteArray?> =
        MutableStateFlow(userController.loadAvatarImage())

    /** [imageHashFlow] under its R8 field name, as the common settings widget reads the cached avatar. */
    val f: MutableStateFlow<ByteArray?> get() = imageHashFlow

    init {
        scope.launch {
            userController.sessionEventFlow.collect {
                refreshProfileImage()
            }
        }
    }

    /**
     * Stores an absolute deadline, not a duration: 3600 seconds becomes now plus 3,600,000 ms.
     */
    private fun profileExpires(expiresInSeconds: Int) {
        userController
            .userStorage
            .getPrefs()
            .putLong(
                System.currentTimeMillis() + java.util.concurrent.TimeUnit.SECONDS.toMillis(
                    expiresInSeconds.toLong()
                ), "ProfileImageExpiresMillis"
            )
    }

    /**
     * Avatar and hash are cleared before the refresh, so the flow then emits null.
     */
    fun resetProfileImage() {
        userController.userStorage.apply {
            saveAvatarImage(null)
            getPrefs().putString(
                "UserProfileImageHash",
                value = null
            )
        }
        refreshProfileImage()
    }

    fun hasCachedProfileImage(): Boolean {
        return userController.loadAvatarImage()?.isNotEmpty() == true
    }

    fun refreshProfileImage() {
        imageHashFlow.value = userController.loadAvatarImage()
    }

    /**
     * The branches are checked in order and only the first match acts. For example, with stored id
     * "a" and userId "b", the image is reset, "b" is stored and a download for "b" starts. With
     * the same id, no cached bytes, a stored image hash and an active session, a delete is
     * requested instead. Otherwise, a past expiry with a stored id triggers a download.
     */
    fun onUserIdChanged(userId: String) {
        val hasChanged = userController.getUserIdHash() != userId

        if (hasChanged) {
            resetProfileImage();
            userController.userStorage.getPrefs().putString(
                "UserIdHash",
                value = userId
            )
            downloadImage.download(userId);
        } else if (!hasCachedProfileImage() && userController.userStorage.getPrefs()
                .getString("UserProfileImageHash") != null && ServiceLocator
                .getAppGraph().userSession.hasActiveSession()
        ) {
            deleteImage.deleteProfileImage(
                (userController.getUserIdHash()
                    ?: userId)
            );
        } else if (userController.userStorage.getPrefs()
                .getLong("ProfileImageExpiresMillis") < System.currentTimeMillis() && userController.getUserIdHash() != null
        ) {
            downloadImage.download(userController.getUserIdHash())
        } else if (userController.userStorage.getPrefs()
                .getLong("ProfileImageExpiresMillis") < System.currentTimeMillis() && !hasCachedProfileImage() && userController.userStorage.getPrefs()
                .getString("UserProfileImageHash") == null
        ) {
            downloadImage.download(userController.getUserIdHash() ?: userId);
        }
    }

    fun setProfileImageExpiry(seconds: Int) {
        profileExpires(seconds);

    }
}
