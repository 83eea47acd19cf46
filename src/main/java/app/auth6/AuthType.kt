package app.auth6

import analytics9.AuthMethod
import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator

/**
 * How a user signs in, as the server names it ([code] is the request's "type" and the
 * "authMethod" values the server lists); the same values as the older layer's AuthType.
 */
enum class AuthType(val code: String) : Parcelable {
    PASSWORD("password"),
    PIN_CODE("pincode"),
    BIOMETRIC("touchid");

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 19 of ParcelCreator reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AuthType> = ParcelCreator(19) as Parcelable.Creator<AuthType>

        /** The type the server names [value], or null for a value it does not list. */
        @JvmStatic
        fun fromValue(value: String?): AuthType? = entries.firstOrNull { it.code == value }

        /** [fromValue] under the name the silent migration uses. */
        @JvmStatic
        fun parseAuthType(value: String?): AuthType? = fromValue(value)

        /**
         * The sign-in type for the way the user unlocked (biometrics sign in as BIOMETRIC, whose code
         * is the older layer's "touchid"); NONE names none.
         */
        @JvmStatic
        fun fromAnalyticsAuthMethod(method: AuthMethod): AuthType? = when (method) {
            AuthMethod.PASSWORD -> PASSWORD
            AuthMethod.PIN -> PIN_CODE
            AuthMethod.BIOMETRICS -> BIOMETRIC
            AuthMethod.NONE -> null
        }
    }
}
