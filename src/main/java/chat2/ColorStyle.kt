/*
 * A Parcelable pair of nullable color strings. The text color is written and read first and the
 * background color second, and a null value is carried through as null.
 */
package chat2

import android.os.Parcel
import android.os.Parcelable

data class ColorStyle(
    val textColor: String?,
    val backgroundColor: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(textColor)
        dest.writeString(backgroundColor)
    }

    /**
     * The printed label is Style rather than the class name.
     */
    override fun toString(): String = "Style(textColor=$textColor, backgroundColor=$backgroundColor)"

    companion object CREATOR : Parcelable.Creator<ColorStyle> {
        override fun createFromParcel(parcel: Parcel): ColorStyle = with(parcel) {
            ColorStyle(
                textColor = readString(),
                backgroundColor = readString()
            )
        }

        override fun newArray(size: Int): Array<ColorStyle?> {
            return arrayOfNulls(size)
        }
    }
}
