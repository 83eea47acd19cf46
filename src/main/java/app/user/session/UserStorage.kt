package app.user.session

import android.content.SharedPreferences
import android.util.Base64
import app.auth6.UserType
import app.chat.thread.LazyInitSupplier
import app.util.date.PreferenceCache
import kz.garroro.mobile.GarroroKzApp
import app.ui.providers.LazyProvider
import com.appsflyer.AppsFlyerLib

/**
 * Wraps lazily created preference storage; nothing is created until getPrefs is first called.
 */
class UserStorage {

    private val prefsHolder: Lazy<PreferenceCache>

    constructor(context: GarroroKzApp) {
        prefsHolder = lazy { LazyProvider(context, 2).invoke() as PreferenceCache }
    }

    // The variant picks which supplier backs the lazily created store.
    constructor(variant: Int) {
        // Variant 2 uses supplier 15; every other value uses 7.
        // The merged holder keeps the supplier's value as it is (15 is the AppsFlyerLib instance that
        // appsFlyerLib hands out), so the lazy is cast, not its value.
        @Suppress("UNCHECKED_CAST")
        prefsHolder = when (variant) {
            2 -> lazy(LazyInitSupplier(15))
            else -> lazy(LazyInitSupplier(7))
        } as Lazy<PreferenceCache>
    }

    /** The variant-2 holder under the name AnalyticsManager reads it by: the lazy AppsFlyerLib. */
    @Suppress("UNCHECKED_CAST")
    val appsFlyerLib: Lazy<AppsFlyerLib>
        get() = prefsHolder as Lazy<AppsFlyerLib>

    fun getPrefs(): PreferenceCache {
        return prefsHolder.value
    }

    /** The signed-in user's id as this store keeps it (its hash, under "UserIdHash"); null before a sign-in. */
    fun currentUserId(): String? = getPrefs().getString("UserIdHash")


    /**
     * An unknown or missing stored code counts as PRIVILEGED_USER.
     */
    fun getUserType(): UserType {

        val type = getPrefs().getString("UserType")
        return UserType.entries.firstOrNull {
            it.code == type
        } ?: UserType.PRIVILEGED_USER
    }


    fun saveAvatarImage(byteArray: ByteArray?) {
        applyImage(getPrefs().preferences, byteArray)
    }

    /**
     * Null removes the stored image; an encoding failure stores null under the key.
     */
    private fun applyImage(prefs: SharedPreferences, byteArray: ByteArray?) {
        if (byteArray == null) {
            prefs.edit().remove("AvatarImage").apply()
        } else {
            prefs.edit()
                .putString(
                    "AvatarImage",
                    try {
                        // Flag 0 is Base64.DEFAULT, matching the decode in UserSession.
                        Base64.encodeToString(byteArray, 0)
                    } catch (e: Exception) {
                        null
                    }
                )
                .apply()
        }
    }

}
