/*
 * Describes two icons for a ParcelableEvent; each icon has a drawable resource, URL, content
 * description and tint resource. equals, hashCode, toString and writeToParcel all walk the eight
 * fields in declaration order. That order is the parcel layout the shared creator reads back.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

/**
 * Each icon's drawable and URL have no default, so they must be passed, though they may be null.
 * Description and tint default to null. To leave the first icon's description or tint at its
 * default while still passing the second icon, a call has to use named arguments.
 */
class TwoIcons(
    val firstIconDrawableResId: Int?,
    val firstIconUrl: String?,
    val firstIconContentDescription: String? = null,
    val firstIconTintColorResId: Int? = null,
    val secondIconDrawableResId: Int?,
    val secondIconUrl: String?,
    val secondIconContentDescription: String? = null,
    val secondIconTintColorResId: Int? = null,
) : ParcelableEvent() {
    override fun describeContents(): Int = 0

    /**
     * Checks identity, then type, then each field in turn, and returns false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TwoIcons) {
            return false
        }

        if (this.firstIconDrawableResId != other.firstIconDrawableResId) {
            return false
        }

        if (this.firstIconUrl != other.firstIconUrl) {
            return false
        }

        if (this.firstIconContentDescription != other.firstIconContentDescription) {
            return false
        }

        if (this.firstIconTintColorResId != other.firstIconTintColorResId) {
            return false
        }

        if (this.secondIconDrawableResId != other.secondIconDrawableResId) {
            return false
        }

        if (this.secondIconUrl != other.secondIconUrl) {
            return false
        }

        if (this.secondIconContentDescription != other.secondIconContentDescription) {
            return false
        }

        if (this.secondIconTintColorResId != other.secondIconTintColorResId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Uses a 31-based fold with null counted as 0. For example, an instance with only
        // firstIconDrawableResId = 1 set gives 31^7 = 27512614111, which wraps in Int arithmetic
        // to 1742810335.
        var hash = 0
        hash = hash * 31 + (firstIconDrawableResId?.hashCode() ?: 0)
        hash = hash * 31 + (firstIconUrl?.hashCode() ?: 0)
        hash = hash * 31 + (firstIconContentDescription?.hashCode() ?: 0)
        hash = hash * 31 + (firstIconTintColorResId?.hashCode() ?: 0)
        hash = hash * 31 + (secondIconDrawableResId?.hashCode() ?: 0)
        hash = hash * 31 + (secondIconUrl?.hashCode() ?: 0)
        hash = hash * 31 + (secondIconContentDescription?.hashCode() ?: 0)
        hash = hash * 31 + (secondIconTintColorResId?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String = buildString {
        append("TwoIcons(")
        append("firstIconDrawableResId=")
        append(firstIconDrawableResId)
        append(", firstIconUrl=")
        append(firstIconUrl)
        append(", firstIconContentDescription=")
        append(firstIconContentDescription)
        append(", firstIconTintColorResId=")
        append(firstIconTintColorResId)
        append(", secondIconDrawableResId=")
        append(secondIconDrawableResId)
        append(", secondIconUrl=")
        append(secondIconUrl)
        append(", secondIconContentDescription=")
        append(secondIconContentDescription)
        append(", secondIconTintColorResId=")
        append(secondIconTintColorResId)
        append(")")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable int becomes a 0 flag, or a 1 flag followed by the value, so each icon
        // writes four to six values. For example, two fully null icons write 0, null, null, 0
        // twice.
        if (firstIconDrawableResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(firstIconDrawableResId)
        }
        // writeString takes null itself, so the URL and description need no flag.
        dest.writeString(firstIconUrl)
        dest.writeString(firstIconContentDescription)
        if (firstIconTintColorResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(firstIconTintColorResId)
        }
        // The second icon block mirrors the first. The creator's reads must keep this exact order.
        if (secondIconDrawableResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(secondIconDrawableResId)
        }
        dest.writeString(secondIconUrl)
        dest.writeString(secondIconContentDescription)
        if (secondIconTintColorResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(secondIconTintColorResId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TwoIcons> = DispatchingCreator(11)
    }
}
