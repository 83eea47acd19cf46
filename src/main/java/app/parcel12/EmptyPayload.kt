package app.parcel12

import android.os.Parcel
import android.os.Parcelable

/**
 * The payload with no data: the one instance the shared reader returns for any kind it has no
 * branch for. It parcels as a single int, which the reader skips.
 */
object EmptyPayload : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
