/*
 * Holds optional product and order visible counts and border and background colours, and writes
 * them to a Parcel as flagged doubles, then two strings.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartScrollerStyle(
        val productVisibleCount: Double?,
        val orderVisibleCount: Double?,
        val borderColor: String?,
        val bgColor: String?
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag stands for null, and 1 is followed by the double.
        if (productVisibleCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(productVisibleCount)
        }
        if (orderVisibleCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(orderVisibleCount)
        }
        // Strings need no flag, because writeString records null itself.
        dest.writeString(borderColor)
        dest.writeString(bgColor)
    }

    companion object {
        @JvmField val CREATOR = PartParcelCreator<PartScrollerStyle>(29)
    }
}
