/*
 * Parcelable action for a tracker card that holds only an icon URL, written as a single string. It
 * reports no file descriptors.
 */
package feature.tracker

import android.os.Parcel
import android.os.Parcelable
import payment.parcel.ParcelableFactory

data class TrackerCardActionUiModel(
    val iconUrl: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<TrackerCardActionUiModel>(23)
    }
}
