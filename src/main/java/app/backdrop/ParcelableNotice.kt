/*
 * Holds a backdrop text element: a localized label with optional font style, size, alignment, text
 * colour and margin. It writes these to a Parcel in a fixed order (label, fontStyle, fontSize,
 * align, textColor, margin), so any reader must consume them in that same order.
 */
package app.backdrop

import android.os.Parcel
import android.os.Parcelable
import app.localization.LocalizedString
import app.parcel.ParcelCreator

data class ParcelableNotice(
    val label: LocalizedString,
    val fontStyle: String?,
    val fontSize: Int?,
    val align: String?,
    val textColor: String?,
    val margin: ParcelableRange?
): ParcelableBase(){

    override fun toString(): String = "BackDropTextData(label=$label, fontStyle=$fontStyle, fontSize=$fontSize, align=$align, textColor=$textColor, margin=$margin)"

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator<ParcelableNotice>(18)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the label's class name before its contents.
        dest.writeParcelable(label, flags)
        dest.writeString(fontStyle)
        // A null fontSize is written as a lone 0. Otherwise 1 is written, then the value, so the
        // reading side must check the same leading flag.
        if (fontSize == null) dest.writeInt(0) else {
            dest.writeInt(1); dest.writeInt(fontSize)
        }
        dest.writeString(align)
        dest.writeString(textColor)
        // The margin uses the same 0-or-1 presence flag as fontSize. Its fields are then written
        // inline by its own writeToParcel, with no class name in front.
        if (margin == null) dest.writeInt(0) else {
            dest.writeInt(1)
            margin.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
