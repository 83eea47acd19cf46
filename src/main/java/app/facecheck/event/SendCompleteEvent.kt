/*
 * Parcelable event reporting a finished send for a step, with its action status and attempt
 * number. The parcel holds two strings and then one int, which CREATOR reads back by position in
 * constructor order.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class SendCompleteEvent(
    val stepId: String,
    val actionStatus: String,
    val attempt: Int
) : FaceCheckEvent() {

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "FaceCheckEventSendComplete(stepId=$stepId, actionStatus=$actionStatus, attempt=$attempt)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stepId)
        parcel.writeString(actionStatus)
        parcel.writeInt(attempt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendCompleteEvent> = object : Parcelable.Creator<SendCompleteEvent> {
            // Positional arguments work here only because the constructor order matches the write
            // order. Reordering either side would swap stepId and actionStatus without any error.
            override fun createFromParcel(parcel: Parcel): SendCompleteEvent =
                SendCompleteEvent(parcel.readString()!!, parcel.readString()!!, parcel.readInt())

            override fun newArray(size: Int): Array<SendCompleteEvent?> = arrayOfNulls(size)
        }
    }

}
