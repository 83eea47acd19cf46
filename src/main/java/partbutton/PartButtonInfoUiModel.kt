/*
 * Holds a text, a button label, an optional button icon URL and an optional Style, and can be
 * passed through a Parcel. writeToParcel and CREATOR must handle the fields in the same order,
 * with style preceded by a presence flag.
 */
package partbutton

import android.os.Parcel
import android.os.Parcelable

data class PartButtonInfoUiModel(
    val text: String,
    val buttonText: String,
    val buttonIconUrl: String?,
    val style: Style?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(buttonText)
        dest.writeString(buttonIconUrl)
        // Writes 0 for an absent style, or 1 followed by the style's three strings. The reader
        // checks this flag before deciding whether to read a Style.
        if (style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartButtonInfoUiModel> = object : Parcelable.Creator<PartButtonInfoUiModel> {
            // A null read for text or buttonText becomes an empty string, so the non-null fields
            // always receive a value.
            override fun createFromParcel(parcel: Parcel): PartButtonInfoUiModel =
                PartButtonInfoUiModel(
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Style.CREATOR.createFromParcel(parcel)
                    }
                )

            override fun newArray(size: Int): Array<PartButtonInfoUiModel?> = arrayOfNulls(size)
        }
    }
}
