/*
 * Carries one non-null ClientData as a ParcelableRecord. Only that object is written, and
 * ParcelCreator id 11 rebuilds the event from it.
 */
package parcel.base

import android.os.Parcel
import android.os.Parcelable
import app.loaded.ClientData

class LoadedEvent(
    val loaded: ClientData
) : ParcelableRecord() {

    override fun describeContents() = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LoadedEvent> = app.parcel.factory.ParcelCreator(11) as Parcelable.Creator<LoadedEvent>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(loaded, flags)
    }

}
