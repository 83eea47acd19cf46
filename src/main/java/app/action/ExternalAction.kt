/*
 * Wraps another parcelable action; writeParcelable stores its class name first, so the reader can
 * rebuild whichever concrete type was held.
 */
package app.action

import android.os.Parcel
import app.flow.action.ActionBase

class ExternalAction(
    val action: ParcelableData
) : ActionBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator(25)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(action, flags)
    }
}
