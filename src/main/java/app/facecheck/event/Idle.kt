/*
 * Marks an idle state as a parcelable token event and keeps one shared default instance.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

class Idle(token: String?) : TimedToken(token = token) {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a marker int is written and the token is not, so a parceled Idle is read back as
        // DEFAULT.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val DEFAULT = Idle(token = null)
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = object : Parcelable.Creator<Idle> {
            override fun createFromParcel(parcel: Parcel): Idle {
                // Only the marker int was written; the shared default comes back.
                parcel.readInt()
                return DEFAULT
            }

            override fun newArray(size: Int): Array<Idle?> = arrayOfNulls(size)
        }
    }
}
