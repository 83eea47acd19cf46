/*
 * Event that carries no data. writeToParcel writes one marker int, and CREATOR hands back the
 * shared EMPTY instance, so every unparcelled EmptyEvent has a null formName.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

class EmptyEvent(formName: String?) : FaceCheckEvent(formName) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyEvent> = object : Parcelable.Creator<EmptyEvent> {
            override fun createFromParcel(parcel: Parcel): EmptyEvent {
                // The marker is still read so that the parcel position stays aligned for whatever
                // is read after it.
                parcel.readInt()
                return EMPTY
            }

            override fun newArray(size: Int): Array<EmptyEvent?> = arrayOfNulls(size)
        }

        @JvmField
        val EMPTY = EmptyEvent(null)
    }
}
