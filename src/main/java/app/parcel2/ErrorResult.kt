/*
 * Wraps an ErrorResult2 as a parcelable event and adds no fields of its own.
 */
package app.parcel2

import android.os.Parcel
import app.group.ParcelCreatorDispatcher

data class ErrorResult(val error: ErrorResult2) : ParcelableEvent() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parceling delegates entirely to the wrapped error, so the error's layout is the whole
        // payload.
        error.writeToParcel(parcel, flags)
    }

    override fun toString(): String = "Error(error=$error)"

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher(20)
    }
}
