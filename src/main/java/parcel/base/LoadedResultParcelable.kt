/*
 * A ParcelableValue holding one non-null ClientData, written as its only field. ParcelCreator id 7
 * reads it back, so both sides expect exactly that one parcelable.
 */
package parcel.base

import android.os.Parcel
import android.os.Parcelable
import app.loaded.ClientData

class LoadedResultParcelable(
    val loaded: ClientData
) : ParcelableValue() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LoadedResultParcelable> = app.parcel.factory.ParcelCreator(7) as Parcelable.Creator<LoadedResultParcelable>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(loaded, flags)
    }
}
