/*
 * Wraps a ParcelableState as an ActionBase so it can be sent in a Parcel; only the nested state is
 * written.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

class ActionCommandG(
    val action: ParcelableState
) : ActionBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(action, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionCommandG> = ItemActionCreator(11) as Parcelable.Creator<ActionCommandG>
    }
}
