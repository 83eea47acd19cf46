package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance, compared by identity (the settings screen logs it as a positive choice; SettingsResultListener
 * kind 1). It parcels as a single int, which the reader skips before returning the instance.
 */
object PositiveChoice : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<PositiveChoice> = object : Parcelable.Creator<PositiveChoice> {
        override fun createFromParcel(parcel: Parcel): PositiveChoice {
            parcel.readInt()
            return PositiveChoice
        }

        override fun newArray(size: Int): Array<PositiveChoice?> = arrayOfNulls(size)
    }
}
