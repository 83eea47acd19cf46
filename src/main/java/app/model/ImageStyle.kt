/*
 * Holds optional icon dimensions, an optional background colour and a required border colour, and
 * moves them through an Android Parcel. writeToParcel and CREATOR.createFromParcel must agree
 * field by field: two strings first, then each nullable Int as a presence flag that is followed by
 * its value only when present.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ImageStyle(val iconHeight: Int?, val iconWidth: Int?, val bgColor: String?, val borderColor: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Hashes in the order bgColor, borderColor, iconHeight, iconWidth
    override fun hashCode(): Int {
        var result = this.bgColor?.hashCode() ?: 0
        result = result * 31 + this.borderColor.hashCode()
        result = result * 31 + (this.iconHeight?.hashCode() ?: 0)
        result = result * 31 + (this.iconWidth?.hashCode() ?: 0)
        return result
    }

    // Printed under the short name Style
    override fun toString(): String {
        return "Style(bgColor=" + this.bgColor + ", borderColor=" + this.borderColor +
            ", iconHeight=" + this.iconHeight + ", iconWidth=" + this.iconWidth + ")"
    }

    /**
     * A null size is written as a single 0, while a set size is written as 1 and then the value,
     * so iconHeight = 24 takes two ints and a null takes one.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.bgColor)
        parcel.writeString(this.borderColor)
        if (this.iconHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.iconHeight)
        }
        if (this.iconWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.iconWidth)
        }
    }

    companion object CREATOR : Parcelable.Creator<ImageStyle> {
        override fun createFromParcel(parcel: Parcel): ImageStyle {
            // Kotlin evaluates named arguments in the order written here, which matches the write
            // order. A null borderColor read back becomes "", because the property is non-null.
            return ImageStyle(
                bgColor = parcel.readString(),
                borderColor = parcel.readString() ?: "",
                iconHeight = if (parcel.readInt() != 0) parcel.readInt() else null,
                iconWidth = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(i: Int): Array<ImageStyle?> {
            return arrayOfNulls(i)
        }
    }
}
