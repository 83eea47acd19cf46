package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * The picker closed without a pick (back key, dismiss): the one instance, compared by identity.
 * It parcels as a single int, which the reader skips before returning the instance.
 */
object CancelledResult : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<CancelledResult> = object : Parcelable.Creator<CancelledResult> {
        override fun createFromParcel(parcel: Parcel): CancelledResult {
            parcel.readInt()
            return CancelledResult
        }

        override fun newArray(size: Int): Array<CancelledResult?> = arrayOfNulls(size)
    }
}
