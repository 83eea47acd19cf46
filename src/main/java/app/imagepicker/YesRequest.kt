package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance, compared by identity (the settings screen logs it as a "yes" button; SettingsResultListener
 * kind 1). It parcels as a single int, which the reader skips before returning the instance.
 */
object YesRequest : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<YesRequest> = object : Parcelable.Creator<YesRequest> {
        override fun createFromParcel(parcel: Parcel): YesRequest {
            parcel.readInt()
            return YesRequest
        }

        override fun newArray(size: Int): Array<YesRequest?> = arrayOfNulls(size)
    }
}
