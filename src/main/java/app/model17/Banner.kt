/*
 * Parcelable ParcelBase holding one nullable URL, written and read as a single string so a null
 * url round-trips as null.
 */
package app.model17

import android.os.Parcel
import android.os.Parcelable

data class Banner(val url: String?) : ParcelBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner? {
            return Banner(parcel.readString())
        }

        override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
    }
}
