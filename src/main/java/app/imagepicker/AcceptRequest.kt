package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance, compared by identity (the settings screen logs it as a turned-on choice; SettingsResultListener
 * kind 1). It parcels as a single int, which the reader skips before returning the instance.
 */
object AcceptRequest : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<AcceptRequest> = object : Parcelable.Creator<AcceptRequest> {
        override fun createFromParcel(parcel: Parcel): AcceptRequest {
            parcel.readInt()
            return AcceptRequest
        }

        override fun newArray(size: Int): Array<AcceptRequest?> = arrayOfNulls(size)
    }
}
