/*
 * Holds a foreground colour string and optional top and bottom ints, and writes them to a Parcel
 * as the colour, then each int behind a presence flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartReplyStyle(val fgColor: String?, val top: Int?, val bottom: Int?): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fgColor)
        // A flag of 0 means null, and a flag of 1 comes before the int itself.
        if (top == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(top)
        }
        if (bottom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bottom)
        }
    }

    companion object {
        @JvmField val CREATOR = PartParcelCreator<PartReplyStyle>(28)
    }
}
