/*
 * Holds an icon as an optional drawable resource, tint resource, URL and content description, with
 * equality and hash over all four. Writing puts a presence flag before each nullable Int, and
 * reading is left to the creator built with kind 1.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarCreator as DispatchingCreator

class Icon2(
    val iconDrawableResId: Int?,
    
    val iconTintColorResId: Int? = null,

    
    val iconUrl: String? = null,
    
    val iconContentDescription: String? = null
): ParcelableItem(){
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = DispatchingCreator<Icon2>(1) as Parcelable.Creator<Icon2>
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written as drawable, URL, description, tint, which differs from the
        // constructor order. A Parcel is read in sequence, so the reader must follow this order. A
        // non-null Int is written as 1 then the value, and null as a single 0, so 42 becomes 1,
        // 42.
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
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Icon2) return false

        if (iconDrawableResId != other.iconDrawableResId) return false
        if (iconUrl != other.iconUrl) return false
        if (iconContentDescription != other.iconContentDescription) return false
        if (iconTintColorResId != other.iconTintColorResId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = iconDrawableResId?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (iconContentDescription?.hashCode() ?: 0)
        result = 31 * result + (iconTintColorResId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Icon(iconDrawableResId=$iconDrawableResId, iconUrl=$iconUrl, iconContentDescription=$iconContentDescription, iconTintColorResId=$iconTintColorResId)"
    }
}
