/*
 * Carries a confirmation action's type and endpoint, written to a Parcel as two strings in
 * declaration order; any reader must read them back in that same order.
 */
package app.transfer.model

import android.os.Parcel
import android.os.Parcelable

data class ConfirmActionData(
    val type: String,
    val endpoint: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(endpoint)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfirmActionData> = ParcelCreatorDispatcher(12) as Parcelable.Creator<ConfirmActionData>
    }
}
