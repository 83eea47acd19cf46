/*
 * Carries a non-null AsyncError and an optional message as a ParcelableValue. The error is written
 * first, then the message, and ParcelCreator id 5 must read them back in that order.
 */
package parcel.base

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable

class ErrorResultParcelable(
    val error: AsyncError,
    val message: String?
) : ParcelableValue() {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResultParcelable> = app.parcel.factory.ParcelCreator(5) as Parcelable.Creator<ErrorResultParcelable>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(error, flags)
        dest.writeString(message)
    }
}
