/*
 * Parcels a widget's visual style: three nullable color strings, a font size and an optional font
 * style, written in that fixed order.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.blocks2.BlockParser
import app.history.ParcelCreator

data class WidgetStyleDto(
    val bgColor: String?,
    val btnColor: String?,
    val fontColor: String?,
    val fontSize: Int,
    val fontStyle: SectionType?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.bgColor)
        dest.writeString(this.btnColor)
        dest.writeString(this.fontColor)
        // fontSize is a plain Int, so it is always written, even when it is 0.
        dest.writeInt(this.fontSize)
        // A null fontStyle writes 0; a set one writes 1 and then its enum constant name.
        if (this.fontStyle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.fontStyle.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetStyleDto> = ParcelCreator(11) as Parcelable.Creator<WidgetStyleDto>
        @JvmField
        internal val ENUM_READER = BlockParser(9)
    }
}
