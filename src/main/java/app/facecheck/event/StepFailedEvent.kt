/*
 * Parcelable failure event with an optional step name, a required error code and an optional
 * message. The three values are written as strings and read back in the same order.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class StepFailedEvent(val step: String?, val errorCode: String, val errorMessage: String?) : FaceCheckEvent() {

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "FaceCheckEventFailed(step=$step, errorCode=$errorCode, errorMessage=$errorMessage)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(step)
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepFailedEvent> = object : Parcelable.Creator<StepFailedEvent> {
            // step and errorMessage accept a null from readString. errorCode is forced with !! and
            // throws if the parcel holds null there.
            override fun createFromParcel(parcel: Parcel): StepFailedEvent =
                StepFailedEvent(parcel.readString(), parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<StepFailedEvent?> = arrayOfNulls(size)
        }
    }
}
