/*
 * Parcelable result holding a launch URL, written as a single string and rebuilt by
 * ResultCreator(0), which throws on a null string.
 */
package app.ui.feed

import android.os.Parcel
import android.os.Parcelable

data class Navigate(
    val launchUrl: String
) : ParcelableState() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(launchUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Navigate> = ResultCreator(0)
    }
}
