/*
 * Wraps a type and endpoint pair and writes both strings to a Parcel in that order, which any
 * reader must follow.
 */
package app.transfer.validation

import android.os.Parcel
import android.os.Parcelable

data class ConfirmAction(
    val type: String,
    val endpoint: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(endpoint)
    }

    override fun describeContents() = 0

    companion object {
        // index picks this type in the shared creator
        @JvmField val CREATOR = ParcelCreator<ConfirmAction>(19)
    }
}
