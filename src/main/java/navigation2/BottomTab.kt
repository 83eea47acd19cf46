/*
 * Holds one bottom-bar tab's settings and writes them into a Parcel in a fixed field order. That
 * order is strings, enum names, the int navId, an optional badge behind a marker, and the
 * reselected flag. The CREATOR reader has to read back in exactly this order. Equality and hashing
 * compare the tab field by field.
 */
package navigation2

import android.os.Parcel
import android.os.Parcelable
import app.auth6.AuthOption

class BottomTab(
    val miniAppName: String,
    val selectMode: FieldType,
    val navUrl: String,
    val authOption: AuthOption,
    val label: String?,
    val iconUrl: String?,
    val navId: Int,
    val badge: NavBadge?,
    val reselected: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniAppName)
        // The enum goes in as its name string, so the reader has to turn the name back into a
        // constant; this ties the parcel to constant names, not ordinals.
        dest.writeString(selectMode.name)
        dest.writeString(navUrl)
        dest.writeString(authOption.name)
        dest.writeString(label)
        dest.writeString(iconUrl)
        dest.writeInt(navId)
        // The 0/1 marker tells the reader whether badge fields follow; without it a null badge and
        // a present one could not be told apart in the stream.
        if (badge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            badge.writeToParcel(dest, flags)
        }
        // Boolean is written as an int: 1 for true, 0 for false.
        dest.writeInt(if (reselected) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BottomTab> =
            NavParcelCreator<BottomTab>(16)

        @JvmField
        val FACTORY = NavModelReader(18)
    }

    // label is left out of equals and hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BottomTab
        if (miniAppName != other.miniAppName) return false
        if (selectMode != other.selectMode) return false
        if (navUrl != other.navUrl) return false
        if (authOption != other.authOption) return false
        if (iconUrl != other.iconUrl) return false
        if (navId != other.navId) return false
        if (badge != other.badge) return false
        if (reselected != other.reselected) return false
        return true
    }

    /**
     * The hash uses the same fields as equals, so tabs that compare equal also hash equal; navId
     * is added as its raw int value.
     */
    override fun hashCode(): Int {
        var result = miniAppName.hashCode()
        result = 31 * result + selectMode.hashCode()
        result = 31 * result + navUrl.hashCode()
        result = 31 * result + authOption.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + navId
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + reselected.hashCode()
        return result
    }

    override fun toString(): String =
        "BottomTab(miniAppName=$miniAppName, selectMode=$selectMode, navUrl=$navUrl, " +
                "authOption=$authOption, label=$label, iconUrl=$iconUrl, navId=$navId, " +
                "badge=$badge, reselected=$reselected)"
}
