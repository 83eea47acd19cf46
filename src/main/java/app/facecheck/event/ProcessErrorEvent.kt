/*
 * Parcelable error event with a code, a message and an optional rotation. The parcel layout is
 * errorCode, then errorMessage, then a 0/1 presence flag, with the rotation int following only
 * when it is set. CREATOR reads the values in that same sequence.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class ProcessErrorEvent(val errorCode: String, val rotation: Int?, val errorMessage: String) :
    FaceCheckEvent() {

    override fun describeContents(): Int = 0

    // Hash follows the field order, not the constructor order
    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + errorMessage.hashCode()
        // Example: with rotation null the hash is 31 * (31 * errorCode.hashCode() +
        // errorMessage.hashCode()) + 0. Every field that equals compares is included, so equal
        // instances still hash alike.
        return 31 * result + (rotation?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "FaceCheckEventStepProcessError(errorCode=$errorCode, errorMessage=$errorMessage, rotation=$rotation)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
        if (rotation == null) {
            parcel.writeInt(0)
        } else {
            // A set rotation of 90 is written as the two ints 1 then 90.
            parcel.writeInt(1)
            parcel.writeInt(rotation)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessErrorEvent> = object : Parcelable.Creator<ProcessErrorEvent> {
            // Named arguments keep the read order equal to the write order
            override fun createFromParcel(parcel: Parcel): ProcessErrorEvent =
                ProcessErrorEvent(
                    errorCode = parcel.readString()!!,
                    errorMessage = parcel.readString()!!,
                    rotation = if (parcel.readInt() == 0) null else parcel.readInt()
                )

            override fun newArray(size: Int): Array<ProcessErrorEvent?> = arrayOfNulls(size)
        }
    }
}
