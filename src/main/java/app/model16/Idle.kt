/*
 * Exchange-rate state with no data, so writeToParcel writes nothing and the CREATOR has nothing to
 * read.
 */
package app.model16

import android.os.Parcel
import android.os.Parcelable

class Idle : ExchangeRateState() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = ParcelFactory(10) as Parcelable.Creator<Idle>

    }

}
