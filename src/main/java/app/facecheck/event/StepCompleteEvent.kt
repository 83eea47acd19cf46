/*
 * Parcelable event marking a completed step, with its attempt number, its action status and
 * whether it was the last step. The parcel stores stepId, then actionStatus, then isLastStep as 1
 * or 0, then attempt, which is not the constructor order.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class StepCompleteEvent(
    val stepId: String,
    val attempt: Int,
    val actionStatus: String,
    val isLastStep: Boolean
) : FaceCheckEvent() {

    override fun describeContents(): Int = 0

    // Hash follows the field order, not the constructor order
    override fun hashCode(): Int {
        var result = stepId.hashCode()
        result = 31 * result + actionStatus.hashCode()
        result = 31 * result + isLastStep.hashCode()
        // Example: let s and a be the hashes of stepId and actionStatus, with isLastStep true
        // (Boolean hash 1231) and attempt 2. The result is then 31 * (31 * (31 * s + a) + 1231) +
        // 2.
        return 31 * result + attempt.hashCode()
    }

    override fun toString(): String =
        "FaceCheckEventStepComplete(stepId=$stepId, actionStatus=$actionStatus, isLastStep=$isLastStep, attempt=$attempt)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stepId)
        parcel.writeString(actionStatus)
        parcel.writeInt(if (isLastStep) 1 else 0)
        parcel.writeInt(attempt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepCompleteEvent> = object : Parcelable.Creator<StepCompleteEvent> {
            // Named arguments keep the read order equal to the write order
            override fun createFromParcel(parcel: Parcel): StepCompleteEvent =
                StepCompleteEvent(
                    stepId = parcel.readString()!!,
                    actionStatus = parcel.readString()!!,
                    isLastStep = parcel.readInt() == 1,
                    attempt = parcel.readInt()
                )

            override fun newArray(size: Int): Array<StepCompleteEvent?> = arrayOfNulls(size)
        }
    }

}
