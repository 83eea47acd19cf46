/*
 * Parcelable event for a failed step process, carrying the scenario index, step id, action status
 * and attempt. In the parcel the two strings come first, followed by scenarioIndex and attempt as
 * ints. That order differs from the constructor's, and CREATOR mirrors it.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class StepProcessFailedEvent(
    val scenarioIndex: Int,
    val stepId: String,
    val actionStatus: String,
    val attempt: Int
) : FaceCheckEvent() {

    override fun describeContents(): Int = 0

    // Hash follows the field order, not the constructor order
    override fun hashCode(): Int {
        var result = stepId.hashCode()
        result = 31 * result + actionStatus.hashCode()
        result = 31 * result + scenarioIndex.hashCode()
        // Example: let s and a be the hashes of stepId and actionStatus, with scenarioIndex 3 and
        // attempt 1. The result is 31 * (31 * (31 * s + a) + 3) + 1, since an Int hashes to its
        // own value.
        return 31 * result + attempt.hashCode()
    }

    override fun toString(): String =
        "FaceCheckEventStepFailed(stepId=$stepId, actionStatus=$actionStatus, scenarioIndex=$scenarioIndex, attempt=$attempt)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stepId)
        parcel.writeString(actionStatus)
        parcel.writeInt(scenarioIndex)
        parcel.writeInt(attempt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepProcessFailedEvent> = object : Parcelable.Creator<StepProcessFailedEvent> {
            // Named arguments keep the read order equal to the write order
            override fun createFromParcel(parcel: Parcel): StepProcessFailedEvent =
                StepProcessFailedEvent(
                    stepId = parcel.readString()!!,
                    actionStatus = parcel.readString()!!,
                    scenarioIndex = parcel.readInt(),
                    attempt = parcel.readInt()
                )

            override fun newArray(size: Int): Array<StepProcessFailedEvent?> = arrayOfNulls(size)
        }
    }

}
