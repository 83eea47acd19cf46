package app.layout

import android.os.Parcel
import android.os.Parcelable
import app.parcel6.ParcelCreator

/**
 * A list position and its offset, as app.parcel6.ParcelCreator kind 15 reads them back: first
 * [position], then [offset]. Both start at 0.
 */
class LayoutParamsBasic : Parcelable {

    var position: Int = 0

    var offset: Int = 0

    override fun describeContents(): Int = 0

    /** Writes the two ints in the order ParcelCreator kind 15 reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeInt(offset)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutParamsBasic> = ParcelCreator(15) as Parcelable.Creator<LayoutParamsBasic>
    }
}
