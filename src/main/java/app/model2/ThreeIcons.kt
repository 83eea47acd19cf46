/*
 * Describes three icons for a ParcelableEvent; each icon has a drawable resource, URL, content
 * description and tint resource, all nullable. The secondary constructor fills in resource-based
 * defaults. equals, hashCode, toString and writeToParcel all walk the twelve fields icon by icon
 * in the same order. That order is also the parcel layout, so the reader behind the shared creator
 * depends on it.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator
import androidx.annotation.DrawableRes

class ThreeIcons(
    val firstIconDrawableResId: Int?,
    val firstIconUrl: String?,
    val firstIconContentDescription: String?,
    val firstIconTintColorResId: Int?,
    val secondIconDrawableResId: Int?,
    val secondIconUrl: String?,
    val secondIconContentDescription: String?,
    val secondIconTintColorResId: Int?,
    val thirdIconDrawableResId: Int?,
    val thirdIconUrl: String?,
    val thirdIconContentDescription: String?,
    val thirdIconTintColorResId: Int?,
) : ParcelableEvent() {
    constructor(
        @DrawableRes
        firstIconDrawableResId: Int?,
        @DrawableRes
        secondIconDrawableResId: Int?,
        firstIconContentDescription: String?,
        secondIconContentDescription: String?,
        thirdIconContentDescription: String?,
    ) : this(
        firstIconDrawableResId = firstIconDrawableResId,
        firstIconUrl = null,
        firstIconContentDescription = firstIconContentDescription,
        firstIconTintColorResId = R.color.button_contents_on_inverted_background,
        secondIconDrawableResId = secondIconDrawableResId,
        secondIconUrl = null,
        secondIconContentDescription = secondIconContentDescription,
        secondIconTintColorResId = R.color.button_contents_on_inverted_background,
        thirdIconDrawableResId = R.drawable.ic_close,
        thirdIconUrl = null,
        thirdIconContentDescription = thirdIconContentDescription,
        thirdIconTintColorResId = R.color.button_contents_on_inverted_background,
    )

    override fun describeContents(): Int = 0

    /**
     * Checks identity first, then compares all twelve fields in declaration order and stops at the
     * first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ThreeIcons) {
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

        if (this.thirdIconDrawableResId != other.thirdIconDrawableResId) {
            return false
        }

        if (this.thirdIconUrl != other.thirdIconUrl) {
            return false
        }

        if (this.thirdIconContentDescription != other.thirdIconContentDescription) {
            return false
        }

        if (this.thirdIconTintColorResId != other.thirdIconTintColorResId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-based fold, in the same field order as equals, with null counted as 0.
        // An instance with every field null hashes to 0. One with only thirdIconTintColorResId = 5
        // hashes to 5, because that field is folded last.
        var hash = 0
        hash = hash * 31 + (firstIconDrawableResId?.hashCode() ?: 0)
        hash = hash * 31 + (firstIconUrl?.hashCode() ?: 0)
        hash = hash * 31 + (firstIconContentDescription?.hashCode() ?: 0)
        hash = hash * 31 + (firstIconTintColorResId?.hashCode() ?: 0)
        hash = hash * 31 + (secondIconDrawableResId?.hashCode() ?: 0)
        hash = hash * 31 + (secondIconUrl?.hashCode() ?: 0)
        hash = hash * 31 + (secondIconContentDescription?.hashCode() ?: 0)
        hash = hash * 31 + (secondIconTintColorResId?.hashCode() ?: 0)
        hash = hash * 31 + (thirdIconDrawableResId?.hashCode() ?: 0)
        hash = hash * 31 + (thirdIconUrl?.hashCode() ?: 0)
        hash = hash * 31 + (thirdIconContentDescription?.hashCode() ?: 0)
        hash = hash * 31 + (thirdIconTintColorResId?.hashCode() ?: 0)
        return hash
    }

    /**
     * Labels each field by name in declaration order and prints null fields as null.
     */
    override fun toString(): String = buildString {
        append("ThreeIcons(")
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
        append(", thirdIconDrawableResId=")
        append(thirdIconDrawableResId)
        append(", thirdIconUrl=")
        append(thirdIconUrl)
        append(", thirdIconContentDescription=")
        append(thirdIconContentDescription)
        append(", thirdIconTintColorResId=")
        append(thirdIconTintColorResId)
        append(")")
    }

    /**
     * Each icon is written as a drawable flag (0 or 1) plus its value, then URL, then description,
     * then a tint flag plus its value. One icon therefore takes four to six slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null drawable writes only the 0 flag. A drawable of 12 writes 1 then 12, which lets
        // the reader tell null apart from any real ID.
        if (firstIconDrawableResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(firstIconDrawableResId)
        }
        // URLs and descriptions use writeString, which takes null directly, so they carry no flag.
        dest.writeString(firstIconUrl)
        dest.writeString(firstIconContentDescription)
        if (firstIconTintColorResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(firstIconTintColorResId)
        }
        // The second icon repeats the first icon's layout exactly. Changing one block without the
        // others shifts every later field.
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
        // The third icon's drawable also goes through the flag-and-value path, even when the
        // secondary constructor set it to ic_close.
        if (thirdIconDrawableResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(thirdIconDrawableResId)
        }
        dest.writeString(thirdIconUrl)
        dest.writeString(thirdIconContentDescription)
        // The final tint is the last value in the parcel; anything added after it must also be
        // read after it.
        if (thirdIconTintColorResId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(thirdIconTintColorResId)
        }
    }

    companion object {
        /**
         * This shared creator, given 10, must read the twelve fields back in the order
         * writeToParcel uses.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ThreeIcons> = DispatchingCreator(10)
    }
}
