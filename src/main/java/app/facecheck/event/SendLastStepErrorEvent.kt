/*
 * Parcelable event for an error during a step send, with a Parcelable AsyncError nested inside it.
 * The layout is stepId, then actionStatus, then the AsyncError via writeParcelable, then
 * isLastPhoto as 1 or 0. CREATOR reads the same four slots in that order.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable
import actions.model.AsyncError

data class SendLastStepErrorEvent(
    val stepId: String,
    val actionStatus: String,
    val error: AsyncError,
    val isLastPhoto: Boolean
) : FaceCheckEvent() {

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "FaceCheckEventSendLastStepError(stepId=$stepId, actionStatus=$actionStatus, error=$error, isLastPhoto=$isLastPhoto)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stepId)
        parcel.writeString(actionStatus)
        parcel.writeParcelable(error, flags)
        parcel.writeInt(if (isLastPhoto) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendLastStepErrorEvent> = object : Parcelable.Creator<SendLastStepErrorEvent> {
            // readParcelable resolves the nested class through AsyncError's class loader. The !!
            // makes a null error fail here, and only 1 reads back as isLastPhoto true.
            override fun createFromParcel(parcel: Parcel): SendLastStepErrorEvent =
                SendLastStepErrorEvent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(AsyncError::class.java.classLoader)!!,
                    parcel.readInt() == 1
                )

            override fun newArray(size: Int): Array<SendLastStepErrorEvent?> = arrayOfNulls(size)
        }
    }
}
