/*
 * A stateless singleton error event: equality is by type, the hash code and toString are fixed,
 * and the parcel carries only a marker.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.model.parcel.ItemCreator

object ErrorState : EventRepository() {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ErrorState
    }

    override fun hashCode(): Int {
        return 874988220
    }

    override fun toString(): String {
        return "Error"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The single int 1 is the whole payload, because the object has no fields to write.
        dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<ErrorState> = ItemCreator(17)
}
