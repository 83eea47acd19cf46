package app.model.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The checkout screen's base state: nothing loaded and no failure, before and between requests.
 */
data object IdleState : EventRepository() {
    override fun describeContents(): Int = 0

    /**
     * Writes one int, so the parcel is never empty even though the object carries no data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    /**
     * Reads back the one int writeToParcel wrote and hands back the object (kind 14 of the merged
     * app.messenger.item.ItemCreator).
     */
    @JvmField val CREATOR: Parcelable.Creator<IdleState> = object : Parcelable.Creator<IdleState> {
        override fun createFromParcel(parcel: Parcel): IdleState {
            parcel.readInt()
            return IdleState
        }

        override fun newArray(size: Int): Array<IdleState?> = arrayOfNulls(size)
    }
}
