/*
 * Pairs an icon with a badge, each given by an optional drawable resource, URL and content
 * description, plus an icon tint. Equality, hash and text form cover all seven fields. Writing
 * emits the fields in a fixed sequence with presence flags on the Ints, and kind 2 selects the
 * creator that reads them back.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

class IconAndBadge(
    
    val iconDrawableResId: Int?,
    
    val iconUrl: String?,
    
    val iconContentDescription: String?,
    
    val iconTintColorResId: Int?,
    
    val badgeDrawableResId: Int?,
    
    val badgeUrl: String?,
    
    val badgeContentDescription: String?
): ParcelableItem(){
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = DispatchingCreator<IconAndBadge>(2) as Parcelable.Creator<IconAndBadge>
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is icon drawable, icon URL, icon description, tint, badge drawable,
        // badge URL, badge description, and a reader must follow it exactly. Each nullable Int is
        // written as 1 followed by its value, or as a single 0 when null, so a null tint takes one
        // Int slot and a tint of 7 takes two.
        dest.run {
            iconDrawableResId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            writeString(iconUrl)
            writeString(iconContentDescription)

            iconTintColorResId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            badgeDrawableResId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)

            writeString(badgeUrl)
            writeString(badgeContentDescription)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IconAndBadge) return false

        if (iconDrawableResId != other.iconDrawableResId) return false
        if (iconUrl != other.iconUrl) return false
        if (iconContentDescription != other.iconContentDescription) return false
        if (iconTintColorResId != other.iconTintColorResId) return false
        if (badgeDrawableResId != other.badgeDrawableResId) return false
        if (badgeUrl != other.badgeUrl) return false
        if (badgeContentDescription != other.badgeContentDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 in the same order as equals, counting null as 0.
        // With only iconDrawableResId set to 1, the result is 31^6 = 887503681.
        var result = iconDrawableResId?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (iconContentDescription?.hashCode() ?: 0)
        result = 31 * result + (iconTintColorResId?.hashCode() ?: 0)
        result = 31 * result + (badgeDrawableResId?.hashCode() ?: 0)
        result = 31 * result + (badgeUrl?.hashCode() ?: 0)
        result = 31 * result + (badgeContentDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IconAndBadge(iconDrawableResId=$iconDrawableResId, iconUrl=$iconUrl, iconContentDescription=$iconContentDescription, iconTintColorResId=$iconTintColorResId, badgeDrawableResId=$badgeDrawableResId, badgeUrl=$badgeUrl, badgeContentDescription=$badgeContentDescription)"
    }


}
