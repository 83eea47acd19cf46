package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

/**
 * A face check event that carries no fields (kind 6, read beside the screen states Dismissed and StepFailedAlert): a single shared instance, parcelled as one marker int that
 * ParcelableEventCreator(6) reads back as this object.
 */
object Category : FaceCheckEvent() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<Category> = ParcelableEventCreator(6) as Parcelable.Creator<Category>
}
