/*
 * Holds a label, optional start and end offsets and an optional Dimensions style, and writes them
 * to a Parcel in a fixed order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PartPosition(val label: String?, val startOffset: Double?, val endOffset: Double?, val style: Dimensions?): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // An int flag of 0 marks null with no value after it, and 1 comes before the double.
        if (startOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(startOffset)
        }
        if (endOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(endOffset)
        }
        if (style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested style's fields follow inline, right after its flag.
            style.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = PartParcelCreator<PartPosition>(27)
    }
}
