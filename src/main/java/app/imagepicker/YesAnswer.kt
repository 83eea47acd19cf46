package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance, compared by identity (the settings screen logs it as a "yes" answer; SettingsResultListener
 * kind 1). It parcels as a single int, which the reader skips before returning the instance.
 */
object YesAnswer : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<YesAnswer> = object : Parcelable.Creator<YesAnswer> {
        override fun createFromParcel(parcel: Parcel): YesAnswer {
            parcel.readInt()
            return YesAnswer
        }

        override fun newArray(size: Int): Array<YesAnswer?> = arrayOfNulls(size)
    }
}
