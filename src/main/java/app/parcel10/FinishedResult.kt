/*
 * Models a finished check that parcels only its checkId; ResultCreator kind 0 reads that single
 * string back into a new FinishedResult.
 */
package app.parcel10

import android.os.Parcel
import android.os.Parcelable

class FinishedResult(val checkId: String) : Cancellable("FINISHED") {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FinishedResult> =
            ResultCreator(0) as Parcelable.Creator<FinishedResult>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(checkId)
    }

    override fun describeContents(): Int = 0
}
