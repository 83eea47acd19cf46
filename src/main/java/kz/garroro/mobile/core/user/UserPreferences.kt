/*
 * Stores per-user settings in one named PreferenceMap, with typed getters and setters over fixed
 * string keys. Each getter returns a fallback when its key is unset: the show-how-to flag defaults
 * to true, the user type to PRIVILEGED_USER, and the hashes to null. The avatar bytes go through
 * the map's transient byte-array calls rather than the plain ones. clear wipes every key in this
 * map at once.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.core.PreferenceMap
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.user.model.UserType

object UserPreferences {

    private const val PREFERENCES_NAME = "kz.garroro.mobile.user"

    private const val LAST_GROUPS_UPDATE = "LastGroupsUpdate"
    private const val USER_TYPE = "UserType"
    private const val USER_ID_HASH = "UserIdHash"
    private const val SHOW_HOW_TO = "ShowHowTo"
    private const val USER_PROFILE_IMAGE_HASH = "UserProfileImageHash"
    private const val PROFILE_IMAGE_EXPIRES_MILLIS = "ProfileImageExpiresMillis"
    private const val AVATAR_IMAGE = "AvatarImage"
    private const val LAST_SEEN_HISTORY_PAYMENT = "paymentLastReceiptDate"

    private val preferences = PreferenceMap(App.context, PREFERENCES_NAME)

    var paymentLastSeenMillis: Long
        get() = preferences.getLong(LAST_SEEN_HISTORY_PAYMENT)
        set(value) {
            preferences.putLong(LAST_SEEN_HISTORY_PAYMENT, value)
        }

    fun setLastMsgsUpdate(lastUpdate: Long) {
        preferences.putLong(LAST_GROUPS_UPDATE, lastUpdate)
    }

    fun getLastMsgsUpdate(): Long {
        return preferences.getLong(LAST_GROUPS_UPDATE)
    }

    var userProfileImageHash: String?
        get() = preferences.getString(USER_PROFILE_IMAGE_HASH, null)
        set(value) {
            preferences.putString(USER_PROFILE_IMAGE_HASH, value)
        }

    var profileImageExpiresMillis: Long
        get() = preferences.getLong(PROFILE_IMAGE_EXPIRES_MILLIS)
        set(value) {
            preferences.putLong(PROFILE_IMAGE_EXPIRES_MILLIS, value)
        }

    var avatarImage: ByteArray?
        get() = preferences.getTransientByteArray(AVATAR_IMAGE)
        set(value) {
            preferences.putTransientByteArray(AVATAR_IMAGE, value)
        }

    fun getShowHowTo(): Boolean {
        return preferences.getBoolean(SHOW_HOW_TO, true)
    }

    fun setShowHowTo(showHowTo: Boolean) {
        preferences.putBoolean(SHOW_HOW_TO, showHowTo)
    }

    fun setUserIdHash(userIdHash: String?) {
        preferences.putString(USER_ID_HASH, userIdHash)
    }

    fun getUserIdHash(): String? {
        return preferences.getString(USER_ID_HASH, null)
    }

    /**
     * The type is stored as its string value, so getUserType can read it back only if
     * UserType.fromStringValue recognises that string.
     */
    fun setUserType(userType: UserType) {
        preferences.putString(USER_TYPE, userType.value)
    }

    fun getUserType(): UserType {
        // A missing key and an unrecognised string are handled the same way: both give
        // PRIVILEGED_USER.
        return UserType.fromStringValue(preferences.getString(USER_TYPE, null)) ?: UserType.PRIVILEGED_USER
    }

    /**
     * Removes every key in this map, including the avatar, both hashes and the timestamps.
     */
    fun clear() {
        preferences.clear()
    }
}
