/*
 * Describes an icon, given by a drawable resource or a URL with an optional tint, together with
 * icon and logo content descriptions, as a ParcelableItem. equals, hashCode, toString and
 * writeToParcel walk the fields in one fixed order that differs from the constructor order. A
 * reader going through the shared creator must follow that same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

/** Combines main icon with logo and content descriptions */
class IconAndLogo(
    val iconDrawableResId: Int?,
    val iconTintColorResId: Int?,
    val iconUrl: String?,
    val iconContentDescription: String?,
    val logoContentDescription: String?,
) : ParcelableItem() {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is IconAndLogo) {
            return false
        }

        if (this.iconDrawableResId != other.iconDrawableResId) {
            return false
        }

        if (this.iconUrl != other.iconUrl) {
            return false
        }

        if (this.iconContentDescription != other.iconContentDescription) {
            return false
        }

        if (this.iconTintColorResId != other.iconTintColorResId) {
            return false
        }

        if (this.logoContentDescription != other.logoContentDescription) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with a 31 multiplier and counts null as 0. For example, an instance
        // with only iconDrawableResId = 2 set gives 2*31^4 = 1847042. Large values wrap around
        // Int.
        var hash = 0
        hash = hash * 31 + (iconDrawableResId?.hashCode() ?: 0)
        hash = hash * 31 + (iconUrl?.hashCode() ?: 0)
        hash = hash * 31 + (iconContentDescription?.hashCode() ?: 0)
        hash = hash * 31 + (iconTintColorResId?.hashCode() ?: 0)
        hash = hash * 31 + (logoContentDescription?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String = buildString {
        append("IconAndLogo(")
        append("iconDrawableResId=")
        append(iconDrawableResId)
        append(", iconUrl=")
        append(iconUrl)
        append(", iconContentDescription=")
        append(iconContentDescription)
        append(", iconTintColorResId=")
        append(iconTintColorResId)
        append(", logoContentDescription=")
        append(logoContentDescription)
        append(")")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable int is written as a presence flag: 0 for null, or 1 followed by the value.
        // This keeps null and 0 apart. For example, 7 writes 1 then 7.
        if (iconDrawableResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconDrawableResId)
        }
        // writeString accepts null, so the strings need no flag of their own.
        dest.writeString(iconUrl)
        dest.writeString(iconContentDescription)
        if (iconTintColorResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconTintColorResId)
        }
        dest.writeString(logoContentDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconAndLogo> = DispatchingCreator(3)
    }
}
