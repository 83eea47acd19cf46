/*
 * Parcelable event holding a single permission result, stored in the parcel as one int.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class CheckPermissionsEvent(val isGranted: Boolean) : FaceCheckEvent() {

    override fun describeContents(): Int = 0

    override fun toString(): String = "FaceCheckEventCheckPermissions(isGranted=$isGranted)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isGranted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckPermissionsEvent> = object : Parcelable.Creator<CheckPermissionsEvent> {
            // Only the value 1 reads back as true, so any other int, not just 0, gives false.
            override fun createFromParcel(parcel: Parcel): CheckPermissionsEvent =
                CheckPermissionsEvent(parcel.readInt() == 1)

            override fun newArray(size: Int): Array<CheckPermissionsEvent?> = arrayOfNulls(size)
        }
    }
}
