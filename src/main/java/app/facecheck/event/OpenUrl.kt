/*
 * Carries a URL to open as an Amount event with no label, and the url is the only value written to
 * the parcel.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

class OpenUrl(val url: String) : Amount(null) {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<OpenUrl> = ParcelableEventCreator(18) as Parcelable.Creator<OpenUrl>
    }
}
