/*
 * Wraps an item action written with its class name by writeParcelable, so any concrete action type
 * can be rebuilt through ItemActionCreator kind 0.
 */
package app.action

import android.os.Parcel
import app.flow.action.ActionBase

class ItemActionHolder(
    val action: ParcelableModel
) : ActionBase() {
    companion object {
        @JvmField val CREATOR = ItemActionCreator(0)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(action, flags)
    }
}
