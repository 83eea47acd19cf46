package app.model8

import android.os.Parcel
import android.os.Parcelable
import app.model8.ParcelCreator

/** An SMS process that ended with an error: the error's code and message (ProcessViewModel.reportError). */
class SmsProcessPending(
    val processId: String,
    val errorCode: String?,
    val errorMessage: String?,
) : ParcelableModel() {

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match the read order of the creator with tag 19.
        dest.writeString(processId)
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmsProcessPending> = ParcelCreator(19) as Parcelable.Creator<SmsProcessPending>
    }
}
