/*
 * A right-slot model of the navigation bar with one icon, whose value semantics and parcel form
 * are written by hand. equals, hashCode and toString cover the same four fields. writeToParcel
 * emits them in the order NavBarCreator kind 7 reads them back into the same constructor.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

/**
 * The navigation bar's right slot with one icon: a drawable or an image url, its content
 * description and an optional tint colour (one slot of TwoIcons/ThreeIcons).
 */
class IconTinted(
    val iconDrawableResId: Int?,
    val iconUrl: String? = null,
    val iconContentDescription: String? = null,
    val iconTintColorResId: Int? = null,
) : ParcelableEvent() {
    override fun describeContents(): Int = 0

    /**
     * Two instances are equal when all four fields match. Two nulls count as a match, so two icons
     * that set only the same drawable id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is IconTinted) {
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

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, with null counting as 0. A
     * drawable id of 1 alone goes 1, 31, 961, 29791, and all-null fields give 0.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = hash * 31 + (iconDrawableResId?.hashCode() ?: 0)
        hash = hash * 31 + (iconUrl?.hashCode() ?: 0)
        hash = hash * 31 + (iconContentDescription?.hashCode() ?: 0)
        hash = hash * 31 + (iconTintColorResId?.hashCode() ?: 0)
        return hash
    }

    /**
     * A null field prints as the word null, as in IconTinted(iconDrawableResId=null, iconUrl=null,
     * ...).
     */
    override fun toString(): String = buildString {
        append("IconTinted(")
        append("iconDrawableResId=")
        append(iconDrawableResId)
        append(", iconUrl=")
        append(iconUrl)
        append(", iconContentDescription=")
        append(iconContentDescription)
        append(", iconTintColorResId=")
        append(iconTintColorResId)
        append(")")
    }

    /**
     * The order DispatchingCreator(7) reads: drawable, URL, description, tint. A null resource id
     * writes a lone 0; otherwise a 1 marker, then the value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (iconDrawableResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconDrawableResId)
        }
        dest.writeString(iconUrl)
        dest.writeString(iconContentDescription)
        if (iconTintColorResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconTintColorResId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconTinted> = DispatchingCreator(7)
    }
}
