package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

/**
 * The cancel event of the face check (kind 19), with no fields: a single shared instance, parcelled as one marker int that
 * ParcelableEventCreator(19) reads back as this object.
 */
object FaceCheckEventCancel : FaceCheckEvent() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<FaceCheckEventCancel> = ParcelableEventCreator(19) as Parcelable.Creator<FaceCheckEventCancel>
}
