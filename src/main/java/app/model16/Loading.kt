/*
 * Data-free exchange-rate state; writeToParcel has nothing to write, so the CREATOR builds an
 * instance from an empty payload.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable

class Loading : ExchangeRateState() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = ParcelFactory(11) as Parcelable.Creator<Loading>

    }

}
