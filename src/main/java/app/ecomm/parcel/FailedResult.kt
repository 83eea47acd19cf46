/*
 * Singleton flow action marking failure: every FailedResult compares equal and has a fixed hash.
 * It parcels as a single int 1, which ParcelCreator type 2 reads and discards before returning
 * this same object.
 */
package app.ecomm.parcel

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

object FailedResult : ActionBase() {

    @JvmField
    val CREATOR: Parcelable.Creator<FailedResult> =
        ParcelCreator<FailedResult>(2)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FailedResult) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return -2139551009
    }

    override fun toString(): String {
        return "Failed"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
