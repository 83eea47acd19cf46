/*
 * Wraps one BackDropData as a Parcelable message. writeToParcel nests it with writeParcelable and
 * passes the same flags down.
 */
package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.blocks3.BackDropData
import app.parcel16.ParcelFactory

data class BackDrop(val data: BackDropData) : ErrorScenarioParser() {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeParcelable(data, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackDrop> = ParcelFactory(23) as Parcelable.Creator<BackDrop>
    }
}
