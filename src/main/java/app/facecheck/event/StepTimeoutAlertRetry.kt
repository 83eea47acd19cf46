/*
 * Reports a retry chosen on a step timeout alert, identified by step id, action status and attempt
 * number, as a parcelable token event with a null token.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class StepTimeoutAlertRetry(val stepId: String, val actionStatus: String, val attempt: Int) : TimedToken(null) {
    override fun describeContents() = 0

    override fun toString(): String =
            "FaceCheckStepEventTimeoutAlertRetry(stepId=$stepId, actionStatus=$actionStatus, attempt=$attempt)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in declaration order, the two strings first and then the attempt int.
        dest.writeString(stepId)
        dest.writeString(actionStatus)
        dest.writeInt(attempt)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StepTimeoutAlertRetry> = ParcelableEventCreator(9) as Parcelable.Creator<StepTimeoutAlertRetry>
    }
}
