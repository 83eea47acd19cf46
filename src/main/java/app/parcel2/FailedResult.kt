/*
 * A parcelable state that holds an optional failure reason, written as one nullable string, so a
 * null reason can also be written.
 */
package app.parcel2

import android.os.Parcel
import app.group.ParcelCreatorDispatcher

data class FailedResult(val reason: String?) : ParcelableState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
    }

    override fun toString(): String = "Failed(reason=$reason)"

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher(24)
    }
}
