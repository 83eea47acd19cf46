/*
 * Singleton reason with no fields; its parcel holds only the constant 1, and ObjectParcelCreator
 * supplies the reader.
 */
package app.model7

import android.os.Parcel
import android.os.Parcelable
import app.model7.ObjectParcelCreator

object DefaultReason : ParcelableModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DefaultReason> = ObjectParcelCreator(21)
}
