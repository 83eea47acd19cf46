/*
 * Carries an async error as an Amount event built with the fixed label FAILED. Only the error is
 * parceled, written as a nested parcelable.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable
import actions.model.AsyncError

class FailedProcess(val error: AsyncError) : Amount("FAILED") {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(error, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<FailedProcess> = ParcelableEventCreator(17) as Parcelable.Creator<FailedProcess>
    }
}
