/*
 * Carries the AcceptType that was clicked as a call-state action, writes only its constant name,
 * and takes its creator from ParcelCreator code 23.
 */
package app.call.state

import android.os.Parcel
import android.os.Parcelable
import app.analytics.call.AcceptType

class AcceptClickedAction(val from: AcceptType) : CallStateBase("AcceptClicked") {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(from.name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AcceptClickedAction> =
            ParcelCreator(23) as Parcelable.Creator<AcceptClickedAction>
    }
}
