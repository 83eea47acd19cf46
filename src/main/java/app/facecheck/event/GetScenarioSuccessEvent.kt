/*
 * Parcelable event carrying only a verification id, written and read back as a single string.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class GetScenarioSuccessEvent(val verificationId: String) : FaceCheckEvent() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "FaceCheckEventGetScenarioSuccess(verificationId=$verificationId)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verificationId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetScenarioSuccessEvent> = object : Parcelable.Creator<GetScenarioSuccessEvent> {
            // The !! turns a null string in the parcel into a NullPointerException, which keeps
            // verificationId non-null as its type requires.
            override fun createFromParcel(parcel: Parcel): GetScenarioSuccessEvent =
                GetScenarioSuccessEvent(parcel.readString()!!)

            override fun newArray(size: Int): Array<GetScenarioSuccessEvent?> = arrayOfNulls(size)
        }
    }
}
