package app.ecomm.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The check is still being processed; the flow shows its processing state. A singleton that
 * parcels as a single int (creator 1 reads it and discards it).
 */
object ProcessingResult : FlowResult() {

    @JvmField
    val CREATOR: Parcelable.Creator<ProcessingResult> =
        ParcelCreator<ProcessingResult>(1)

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Processing"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
