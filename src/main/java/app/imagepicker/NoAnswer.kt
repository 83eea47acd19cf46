package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance, compared by identity (the settings screen logs it as a "no" answer; SettingsResultListener
 * kind 1). It parcels as a single int, which the reader skips before returning the instance.
 */
object NoAnswer : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<NoAnswer> = object : Parcelable.Creator<NoAnswer> {
        override fun createFromParcel(parcel: Parcel): NoAnswer {
            parcel.readInt()
            return NoAnswer
        }

        override fun newArray(size: Int): Array<NoAnswer?> = arrayOfNulls(size)
    }
}
