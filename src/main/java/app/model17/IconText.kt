/*
 * Parcelable ParcelBase carrying a title, a description and an icon URL, all nullable, stored as
 * three consecutive strings.
 */
package app.model17

import android.os.Parcel
import android.os.Parcelable

data class IconText(val title: String?, val description: String?, val iconUrl: String?) :
    ParcelBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
    }

    companion object CREATOR: Parcelable.Creator<IconText> {
        override fun createFromParcel(parcel: Parcel): IconText {
            // The arguments are read positionally in the same order they are written: title,
            // description, iconUrl.
            return IconText(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<IconText?> = arrayOfNulls(size)
    }
}
