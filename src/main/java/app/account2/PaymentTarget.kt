/*
 * Parcelable holder for a nullable key and value: writeToParcel writes key and then value, and
 * CREATOR, built by ParcelCreators(7), has to read them back in that order.
 */
package app.account2

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators

class PaymentTarget(
    val key: String?,
    val value: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTarget> = ParcelCreators(7)
    }
}
