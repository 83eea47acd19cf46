package app.parcel12

import android.os.Parcel
import android.os.Parcelable

/**
 * The entity with no data in the ParcelableEntity family (kinds 2-6 of [ActionCreator]): the one
 * instance kind 3 returns. It parcels as a single int, which the reader skips.
 */
object IdleAction : ParcelableEntity() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<IdleAction> = ActionCreator(3) as Parcelable.Creator<IdleAction>
}
