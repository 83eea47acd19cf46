package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

/**
 * The data-less singleton of ParcelableEventCreator's kind 6: a single shared instance, parcelled as one marker int that
 * ParcelableEventCreator(6) reads back as this object. Nothing else reads it, so which event or state it is (and its
 * supertype) is not told; it is only Parcelable.
 */
object Category : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<Category> = ParcelableEventCreator(6) as Parcelable.Creator<Category>
}
