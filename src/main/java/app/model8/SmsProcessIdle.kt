/*
 * Parcelable SMS process state that holds only its process id. The id is written as one string,
 * describeContents is 0, and reading back goes through a shared ParcelCreator.
 */
package app.model8

import android.os.Parcel
import android.os.Parcelable
import app.model8.ParcelCreator

class SmsProcessIdle(
    val processId: String,
) : ParcelableModel() {

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(processId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsProcessIdle> = ParcelCreator(20) as Parcelable.Creator<SmsProcessIdle>
    }
}
