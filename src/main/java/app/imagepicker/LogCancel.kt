package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance, compared by identity (the settings screen logs it as a turned-off choice; SettingsResultListener
 * kind 1). It parcels as a single int, which the reader skips before returning the instance.
 */
object LogCancel : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<LogCancel> = object : Parcelable.Creator<LogCancel> {
        override fun createFromParcel(parcel: Parcel): LogCancel {
            parcel.readInt()
            return LogCancel
        }

        override fun newArray(size: Int): Array<LogCancel?> = arrayOfNulls(size)
    }
}
