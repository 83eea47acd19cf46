/*
 * Models a cancelled check with only a checkId, passed to Cancellable as "CANCELLED";
 * writeToParcel emits that one string and reading is delegated to ModelParcelCreator with kind 28.
 */
package app.parcel10

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

class CancelledResult(val checkId: String) : Cancellable(
    "CANCELLED"
 ) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CancelledResult> =
            ModelParcelCreator<CancelledResult>(28)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(checkId)
    }

    override fun describeContents(): Int = 0
}
