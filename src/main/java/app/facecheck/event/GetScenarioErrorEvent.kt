/*
 * Parcelable event pairing an error code with a verification id. Both travel as two strings, and
 * the read order in CREATOR must match the write order in writeToParcel.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class GetScenarioErrorEvent(val errorCode: String, val verificationId: String) : FaceCheckEvent() {

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "FaceCheckEventGetScenarioError(errorCode=$errorCode, verificationId=$verificationId)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(verificationId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetScenarioErrorEvent> = object : Parcelable.Creator<GetScenarioErrorEvent> {
            // Each readString result is forced non-null with !!, so a parcel holding a null string
            // here throws instead of building the event.
            override fun createFromParcel(parcel: Parcel): GetScenarioErrorEvent =
                GetScenarioErrorEvent(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<GetScenarioErrorEvent?> = arrayOfNulls(size)
        }
    }
}
