package analytics9

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.ParcelableCreators

/**
 * How the user signed in, as sent in the "auth_method" analytics property (the same values as the
 * older layer's AnalyticsAuthMethod); NONE sends no value.
 */
enum class AuthMethod(val value: String? = null) : Parcelable {

    PASSWORD("password"),

    PIN("pin"),

    BIOMETRICS("biometrics"),

    NONE;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 10 of ParcelableCreators reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AuthMethod> =
            ParcelableCreators(10) as Parcelable.Creator<AuthMethod>
    }
}
