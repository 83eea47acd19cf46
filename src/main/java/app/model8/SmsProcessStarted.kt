/*
 * Parcelable SMS process state for a started process that holds only its id. The id is written as
 * one string and read back through a shared ParcelCreator.
 */
package app.model8

import android.os.Parcel
import android.os.Parcelable
import app.model8.ParcelCreator

class SmsProcessStarted(
    val processId: String,
) : ParcelableModel() {

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(processId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsProcessStarted> = ParcelCreator(18) as Parcelable.Creator<SmsProcessStarted>
    }
}
