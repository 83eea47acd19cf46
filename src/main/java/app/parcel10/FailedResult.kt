/*
 * Models a failed check with optional reason and message; writeToParcel emits checkId, reason and
 * message in exactly that order, and reading is delegated to ModelParcelCreator with kind 29.
 */
package app.parcel10

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

class FailedResult(val checkId: String, val reason: String?, val message: String?) :
    Cancellable("FAILED") {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FailedResult> =
            ModelParcelCreator<FailedResult>(29)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(checkId)
        writeString(reason)
        writeString(message)
    }

    override fun describeContents(): Int = 0
}
