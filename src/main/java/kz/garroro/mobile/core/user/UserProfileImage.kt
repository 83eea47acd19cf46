/*
 * Keeps the current user's profile image as bytes, held in memory and in UserPreferences, and
 * publishes each change through a ScalarMutable observable. A subscription to UserController
 * session events, run on the given actor, drives syncing with the server. When a session opens,
 * the stored hashes, the expiry time and whether bytes exist decide whether to download, upload or
 * delete; a sign-out clears the image. Every local change goes through setAvatar first and then
 * fireChange, so observers receive the updated field.
 */
package kz.garroro.mobile.core.user

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.profileImage.DeleteImage
import kz.garroro.mobile.common.profileImage.DownloadImage
import kz.garroro.mobile.common.profileImage.UploadImage
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.utils.BitmapConverter

class UserProfileImage(
        private val actor: Actor,
        private val context: Context,
        private val userController: UserController,
        private val downloadImage: DownloadImage,
        private val deleteImage: DeleteImage,
        private val uploadImage: UploadImage,
) {
    /**
     * Must be set before profileImageMutable, which takes it as its initial value; loading may
     * also start a download during construction.
     */
    private var avatar: ByteArray? = loadAvatar()
    private val profileImageMutable = ScalarMutable(
            avatar
    )

    val observer: ScalarObservable<ByteArray?>
        get() = profileImageMutable.observable

    init {
        userController.subscribe(object : ValueListener<UserSessionEvent>(actor) {
            override fun onValueChanged(value: UserSessionEvent) {
                when (value) {
                    is UserSessionEvent.Opened -> processUserProfileImage(value.userInfo)
                    is UserSessionEvent.Closed -> {
                        // Only sign-out clears the image; sessions closed for any other reason
                        // keep it.
                        if (value.sessionCloseInfo.reason === SessionCloseReason.USER_SIGN_OUT) {
                            clear()
                        }
                    }
                }
            }
        })
    }

    private fun setAvatar(value: ByteArray?) {
        avatar = value
        UserPreferences.avatarImage = value
    }


    fun fileExists(): Boolean {
        return UserPreferences.avatarImage != null
    }

    /**
     * Sync the locally stored profile image with the server for the opened user
     */
    private fun processUserProfileImage(userInfo : UserInfo) {
        val newHash = userInfo.userIdHash
        // A changed hash, or a first login when none was stored, drops the old image and downloads
        // the new user's one. Otherwise an expired image is downloaded again. Local bytes with no
        // server hash mean an upload is pending, and no bytes with a server hash mean a delete is
        // pending.
        if (UserPreferences.getUserIdHash() != newHash) {
            clear()
            UserPreferences.setUserIdHash(newHash)
            downloadImage.launch(newHash)
        } else if (expired() && UserPreferences.getUserIdHash() != null) {
            downloadImage.launch(UserPreferences.getUserIdHash())
        } else if (expired() && !fileExists() && UserPreferences.userProfileImageHash == null) {
            downloadImage.launch(UserPreferences.getUserIdHash() ?: newHash)
        } else if (fileExists() && UserPreferences.userProfileImageHash == null) {
            uploadImage.launch(UserPreferences.getUserIdHash() ?: newHash)
        } else if (!fileExists() && UserPreferences.userProfileImageHash != null) {
            deleteImage.launch(UserPreferences.getUserIdHash() ?: newHash)
        }
    }

    private fun deleteImageLibrary() {
        // Removes the picked-image file from the external cache directory once its bytes are held.
        File(context.externalCacheDir, "pickImageResult.jpeg").delete()
    }

    /**
     * Delete user profile image
     */
    fun delete() {
        setAvatar(null)
        deleteImage.launch(UserPreferences.getUserIdHash())
        fireChange()
    }

    /**
     * Clear user profile image
     */
    fun clear() {
        // Resets only local state and starts no server call, unlike delete.
        setAvatar(null)
        UserPreferences.userProfileImageHash = null
        fireChange()
    }

    /**
     * Upload user profile image
     */
    fun setImage(bitmap: Bitmap) {
        setAvatar(BitmapConverter.toByteArray(bitmap))
        // A null hash marks the image as not yet confirmed by the server, which is the condition
        // the upload branch in processUserProfileImage checks.
        UserPreferences.userProfileImageHash = null
        // Falls back to the hash of the user currently loaded when none is stored.
        uploadImage.launch(UserPreferences.getUserIdHash() ?: userController.userInfo?.userIdHash)
        fireChange()
        deleteImageLibrary()
    }

    fun setImageFromServer(byteArray: ByteArray, hash: String?, maxAgeSeconds: Int) {
        setAvatar(byteArray)
        UserPreferences.userProfileImageHash = hash
        // For example, maxAgeSeconds 3600 sets the expiry to the current time plus 3,600,000 ms.
        UserPreferences.profileImageExpiresMillis = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAgeSeconds.toLong())
        fireChange()
    }

    fun prolongImageExpiresTime(maxAge: Int) {
        UserPreferences.profileImageExpiresMillis = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAge.toLong())
    }

    private fun loadAvatar() : ByteArray? {
        if (UserPreferences.getUserIdHash() != null && expired()) {
            downloadImage.launch(UserPreferences.getUserIdHash())
        }

        return UserPreferences.avatarImage
    }

    private fun expired(): Boolean {
        // Counts as expired once the stored expiry time is earlier than the current time.
        return UserPreferences.profileImageExpiresMillis < System.currentTimeMillis()
    }

    private fun fireChange() {
        // Writing the current avatar into the mutable pushes it to observers of observer.
        profileImageMutable.data = avatar
    }
}
