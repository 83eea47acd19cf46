/*
 * Wraps an ItemListResult as an error and writes it by delegating to that result, so both share
 * one parcel layout.
 */
package app.model7

import android.os.Parcel
import android.os.Parcelable

class ErrorResult(val error: ItemListResult) : ParcelableBase() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        error.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResult> = ObjectParcelCreator(15)
    }
}
