package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance, compared by identity (the settings screen logs it as a negative choice; SettingsResultListener
 * kind 1). It parcels as a single int, which the reader skips before returning the instance.
 */
object NegativeChoice : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<NegativeChoice> = object : Parcelable.Creator<NegativeChoice> {
        override fun createFromParcel(parcel: Parcel): NegativeChoice {
            parcel.readInt()
            return NegativeChoice
        }

        override fun newArray(size: Int): Array<NegativeChoice?> = arrayOfNulls(size)
    }
}
