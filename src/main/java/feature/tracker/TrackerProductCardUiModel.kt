/*
 * Parcelable product card for the tracker, writing its image URL and then an optional counter.
 */
package feature.tracker

import android.os.Parcel
import android.os.Parcelable
import app.counter.CounterUiModel
import payment.parcel.ParcelableFactory

data class TrackerProductCardUiModel(
    val imageUrl: String,
    val counter: CounterUiModel?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        // A 0 marks a missing counter; otherwise 1 is written and the counter appends its own
        // fields.
        if (counter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            counter.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<TrackerProductCardUiModel>(26)
    }
}
