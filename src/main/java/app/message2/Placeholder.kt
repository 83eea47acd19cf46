/*
 * A singleton message with no fields. writeToParcel still writes one int, which a reader must
 * consume.
 */
package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.parcel16.ParcelFactory

object Placeholder : ErrorScenarioParser() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Placeholder> = ParcelFactory(29) as Parcelable.Creator<Placeholder>
}
