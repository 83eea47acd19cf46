package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

/**
 * The data-less singleton of ParcelableEventCreator's kind 19: a single shared instance, parcelled as one marker int that
 * ParcelableEventCreator(19) reads back as this object. Nothing else reads it, so its supertype is not told; it is only
 * Parcelable.
 */
object FaceCheckEventCancel : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<FaceCheckEventCancel> = ParcelableEventCreator(19) as Parcelable.Creator<FaceCheckEventCancel>
}
