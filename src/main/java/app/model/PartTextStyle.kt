/*
 * Describes text styling: colours, alignment, link underlining, size, top, bottom, left and right
 * values, and a background image URL. withColors copies a style with only its two colours
 * replaced. writeToParcel flattens every field and puts an int flag before each nullable number,
 * so the reader knows whether a value follows.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

data class PartTextStyle(
    val bgColor: String?,
    val fgColor: String?,
    val align: String?,
    val underlineLinks: Boolean,
    val size: Int?,
    val top: Double?,
    val bottom: Double?,
    val left: Double?,
    val right: Double?,
    val bgImageUrl: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartTextStyle> = ParcelCreator(1)

        @JvmStatic
        fun withColors(v: PartTextStyle, bgColor: String?, fgColor: String?): PartTextStyle {
            return PartTextStyle(
                bgColor,
                fgColor,
                v.align,
                v.underlineLinks,
                v.size,
                v.top,
                v.bottom,
                v.left,
                v.right,
                v.bgImageUrl,
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeString(fgColor)
        dest.writeString(align)
        // The Boolean is stored as an int: 1 for true and 0 for false.
        dest.writeInt(if (underlineLinks) 1 else 0)
        // Each nullable number writes 0 when null, or 1 followed by the value. For example, size =
        // 14 writes 1 then 14, and a null top writes only 0, so the stream length depends on which
        // fields are set.
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        if (top == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(top)
        }
        if (bottom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(bottom)
        }
        if (left == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(left)
        }
        if (right == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(right)
        }
        // The URL is written last, after the numbers, and the reader must take it from that
        // position.
        dest.writeString(bgImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }
}
