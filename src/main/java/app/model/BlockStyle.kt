/*
 * BlockStyle carries a block's colours, alignment, icon style and optional full-width flag as a
 * Parcelable, and ModelCreator type 1 reads them back in the same field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle

data class BlockStyle(
    val bgColor: String,
    val fgColor: String,
    val dateColor: String,
    val linkColor: String,
    val align: String?,
    val iconStyle: IconStyle,
    val fullWidth: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgColor)
        parcel.writeString(fgColor)
        parcel.writeString(dateColor)
        parcel.writeString(linkColor)
        parcel.writeString(align)
        parcel.writeString(iconStyle.name)

        // A leading 0 marks a null flag; ModelCreator type 1 treats any other leading int as
        // presence and then reads a second int as the flag.
        if (fullWidth == null) {
            parcel.writeInt(0)
        } else {
            CommonHelpers.writeFlag(parcel, 1, fullWidth)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlockStyle> = ModelCreator<BlockStyle>(1) as Parcelable.Creator<BlockStyle>
    }
}
