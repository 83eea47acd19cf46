/*
 * Pairs an ActionGroup with a long timestamp and parcels them timestamp first, so the creator must
 * read a long before the Parcelable.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

class TimedAlert(
    val timestamp: Long,
    val alert: ActionGroup
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeParcelable(alert, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimedAlert> = PaymentCreator(17)

        @JvmField
        val factory = PaymentMapper(16)
    }

}
