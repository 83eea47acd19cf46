/*
 * Carries a geolocation request's access type, optional permission dialog texts and a forced flag
 * as a Parcelable. Equality and hash cover all four fields. writeToParcel flattens them in a fixed
 * order that the creator must read back in the same order.
 */
package app.chat3

import android.os.Parcel
import android.os.Parcelable
import app.call.state.ObjectParcelCreator

class GeolocationParams(
    val accessType: LoadingStyle,
    val permissionTitle: String? = null,
    val permissionDescription: String? = null,
    val isForced: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeolocationParams) return false

        if (accessType != other.accessType) return false
        if (permissionTitle != other.permissionTitle) return false
        if (permissionDescription != other.permissionDescription) return false
        if (isForced != other.isForced) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessType.hashCode()
        result = 31 * result + (permissionTitle?.hashCode() ?: 0)
        result = 31 * result + (permissionDescription?.hashCode() ?: 0)
        result = 31 * result + isForced.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeolocationParams(accessType=$accessType, permissionTitle=$permissionTitle, " +
            "permissionDescription=$permissionDescription, isForced=$isForced)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name, so reading it back depends on the constant names staying
        // unchanged. The nullable strings are written as they are, and the boolean is stored as 1
        // or 0.
        dest.writeString(accessType.name)
        dest.writeString(permissionTitle)
        dest.writeString(permissionDescription)
        dest.writeInt(if (isForced) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GeolocationParams> = ObjectParcelCreator(2)
    }
}
