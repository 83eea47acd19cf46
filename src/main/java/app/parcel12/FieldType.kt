package app.parcel12

import android.os.Parcel
import android.os.Parcelable

/**
 * A parcelable marker without data: the one instance [ActionCreator] kind 0 returns. It parcels as
 * a single int, which the reader skips.
 */
object FieldType : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<FieldType> = ActionCreator(0) as Parcelable.Creator<FieldType>
}
