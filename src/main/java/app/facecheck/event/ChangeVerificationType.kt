/*
 * Requests a switch to another verification type, or to none when the value is null, as a
 * parcelable token event with a null token.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable
import app.frame.config.ProcessDetails

data class ChangeVerificationType(val verificationType: ProcessDetails?) : TimedToken(null) {
    override fun describeContents() = 0

    override fun toString(): String =
            "FaceCheckEventChangeVerificationType(verificationType=$verificationType)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag precedes the optional value
        if (verificationType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by name after the presence flag of 1.
            dest.writeString(verificationType.name)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeVerificationType> = object : Parcelable.Creator<ChangeVerificationType> {
            // Mirrors the write: flag 0 gives null without reading a string, and any other flag
            // reads the name and resolves it with valueOf, which throws on an unknown name.
            override fun createFromParcel(parcel: Parcel): ChangeVerificationType = ChangeVerificationType(if (parcel.readInt() == 0) null else ProcessDetails.valueOf(parcel.readString()!!))

            override fun newArray(size: Int): Array<ChangeVerificationType?> = arrayOfNulls(size)
        }
    }
}
