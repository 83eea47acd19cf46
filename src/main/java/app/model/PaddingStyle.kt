/*
 * Carries four optional padding values (top, bottom, left, right) and parcels them in that fixed
 * order. Each side is written as an int presence flag, followed by a double only when the side is
 * set. createFromParcel reads back in the same order, so reordering either side breaks every field
 * after the change.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PaddingStyle(
    val top: Double?,
    val bottom: Double?,
    val left: Double?,
    val right: Double?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Printed under the short name Style
    override fun toString(): String {
        return "Style(top=" + this.top + ", bottom=" + this.bottom + ", left=" + this.left + ", right=" + this.right + ")"
    }

    /**
     * Example: top = 8.0 with the other sides null writes int 1, double 8.0, then three single 0
     * ints.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (this.top == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.top)
        }
        if (this.bottom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.bottom)
        }
        if (this.left == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.left)
        }
        if (this.right == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.right)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaddingStyle> {
        override fun createFromParcel(parcel: Parcel): PaddingStyle {
            return PaddingStyle(
                top = if (parcel.readInt() == 0) null else parcel.readDouble(),
                bottom = if (parcel.readInt() == 0) null else parcel.readDouble(),
                left = if (parcel.readInt() == 0) null else parcel.readDouble(),
                right = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(i: Int): Array<PaddingStyle?> {
            return arrayOfNulls(i)
        }
    }
}
