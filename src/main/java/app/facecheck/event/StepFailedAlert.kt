/*
 * Reports a failed step alert as a parcelable token event with a null token, identified by step
 * id, action status and attempt number.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class StepFailedAlert(val stepId: String, val actionStatus: String, val attempt: Int) : TimedToken(null) {
    override fun describeContents() = 0

    override fun toString(): String =
            "FaceCheckStepEventFailedAlert(stepId=$stepId, actionStatus=$actionStatus, attempt=$attempt)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in declaration order, the two strings first and then the attempt int.
        dest.writeString(stepId)
        dest.writeString(actionStatus)
        dest.writeInt(attempt)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<StepFailedAlert> = ParcelableEventCreator(7) as Parcelable.Creator<StepFailedAlert>
    }
}
