package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.parcel16.ParcelFactory

/**
 * A scenario step with no payload that does nothing; it writes one int so its parcel is never empty.
 */
object EmptyStatus : ErrorScenarioParser() {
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
    val CREATOR: Parcelable.Creator<EmptyStatus> = ParcelFactory(25) as Parcelable.Creator<EmptyStatus>
}
