/*
 * Wraps a single separator style, delegates parceling entirely to it and writes nothing of its
 * own.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Separator2(
    val style: PartSeparatorStyle,
) : ParcelableRecord() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel layout is exactly the style's, so any change to the style's fields changes
        // this part's layout too.
        style.writeToParcel(dest, flags)
    }

    override val label: String
        get() = ""

    override fun toString(): String = "Separator(style=$style)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Separator2> = PartParcelCreator(24)
    }
}
