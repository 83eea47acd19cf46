/*
 * Pairs a parcelable record with an optional name, writing the record with its class name first
 * and the name after, which the reader must follow.
 */
package app.action

import android.os.Parcel
import app.flow.action.ActionBase
import app.model.ParcelableRecord

class PartDataAction(
    val partData: ParcelableRecord,
    val partName: String?
) : ActionBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator(26)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(partData, flags)
        parcel.writeString(partName)
    }
}
