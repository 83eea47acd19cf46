package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

/**
 * A process result with no fields of its own (kind 15, among the results ErrorProcessNone, ErrorProcess, FailedProcess): a single shared instance, parcelled as one marker int that
 * ParcelableEventCreator(15) reads back as this object.
 */
object ActionCallback : Amount(null) {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<ActionCallback> = ParcelableEventCreator(15) as Parcelable.Creator<ActionCallback>
}
