/*
 * Holds three optional color strings and can be passed through a Parcel. They are written and read
 * in the same fixed order. Null values survive the round trip because writeString and readString
 * both carry null.
 */
package partbutton

import android.os.Parcel
import android.os.Parcelable

data class Style(
    val textColor: String?,
    val buttonBackgroundColor: String?,
    val buttonTextColor: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(textColor)
        dest.writeString(buttonBackgroundColor)
        dest.writeString(buttonTextColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Style> = object : Parcelable.Creator<Style> {
            // Reads three strings from wherever the parcel currently is, with no flag of its own.
            // PartButtonInfoUiModel calls this only after reading its nonzero presence flag.
            override fun createFromParcel(parcel: Parcel): Style =
                Style(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<Style?> = arrayOfNulls(size)
        }
    }
}
