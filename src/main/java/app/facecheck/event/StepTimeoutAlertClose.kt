/*
 * Reports that a step timeout alert was closed, identified by step id, action status and attempt
 * number, as a parcelable token event with a null token.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class StepTimeoutAlertClose(val stepId: String, val actionStatus: String, val attempt: Int) : TimedToken(null) {
    override fun describeContents() = 0

    override fun toString(): String =
            "FaceCheckStepEventTimeoutAlertClose(stepId=$stepId, actionStatus=$actionStatus, attempt=$attempt)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in declaration order, the two strings first and then the attempt int.
        dest.writeString(stepId)
        dest.writeString(actionStatus)
        dest.writeInt(attempt)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StepTimeoutAlertClose> = ParcelableEventCreator(8) as Parcelable.Creator<StepTimeoutAlertClose>
    }
}
