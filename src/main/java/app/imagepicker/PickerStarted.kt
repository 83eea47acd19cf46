package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance: the document picker was opened (PhotoPickerAction on PickDocuments).
 * It parcels as a single int, which the reader skips before returning the instance.
 */
object PickerStarted : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<PickerStarted> = object : Parcelable.Creator<PickerStarted> {
        override fun createFromParcel(parcel: Parcel): PickerStarted {
            parcel.readInt()
            return PickerStarted
        }

        override fun newArray(size: Int): Array<PickerStarted?> = arrayOfNulls(size)
    }
}
