package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * The picker was opened; only logged by the chat's attachment handler: the one instance, compared by identity.
 * It parcels as a single int, which the reader skips before returning the instance.
 */
object PickerOpenedResult : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<PickerOpenedResult> = object : Parcelable.Creator<PickerOpenedResult> {
        override fun createFromParcel(parcel: Parcel): PickerOpenedResult {
            parcel.readInt()
            return PickerOpenedResult
        }

        override fun newArray(size: Int): Array<PickerOpenedResult?> = arrayOfNulls(size)
    }
}
