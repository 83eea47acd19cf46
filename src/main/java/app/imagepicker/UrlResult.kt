/*
 * Holds a single URL string as a parcelable result; only the string is written, and the CREATOR
 * from ParcelableCreatorFactory rebuilds it.
 */
package app.imagepicker

import android.os.Parcel
import android.os.Parcelable
import app.widget.state.ParcelableCreatorFactory

class UrlResult(val url: String) : ParcelableMarker() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelableCreatorFactory(22) as Parcelable.Creator<UrlResult>
    }
}
