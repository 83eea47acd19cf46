/*
 * Carries an optional reason text as a parcelable model; the parcel holds just that string, which
 * may be null.
 */
package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.model7.ObjectParcelCreator

class ReasonMessage(val reason: String?) : ParcelableModel() {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReasonMessage> = ObjectParcelCreator(19)
    }
}
