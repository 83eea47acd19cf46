/*
 * Parcelable result for a click on a launch URL, written as one string and read back by
 * ResultCreator(2); its layout matches Navigate, and only the creator index tells the two apart.
 */
package app.ui.feed

import android.os.Parcel
import android.os.Parcelable

data class OnClick(
    val launchUrl: String
) : ParcelableState() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(launchUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnClick> = ResultCreator(2)
    }
}
