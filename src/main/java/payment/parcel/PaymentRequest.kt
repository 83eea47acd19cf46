/*
 * Holds a payment's service id, amount, currency and related data, and writes itself to a Parcel
 * in the exact order that ParcelableFactory with id 0 reads back.
 */
package payment.parcel

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.form2.PageLink
import app.form2.PaymentBarcodeParameter
import app.timestamp.TimestampedText
import java.math.BigDecimal

class PaymentRequest(
    val serviceId: String,
    val reference: String?,
    val sum: BigDecimal,
    val currency: Currency,
    val payee: PaymentBarcodeParameter?,
    val paymentIds: List<String>,
    val payer: PageLink?,
    val origin: TimestampedText?,
    val retryCount: Int?,
    val analyticsData: Map<String, String>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceId)
        dest.writeString(reference)
        // The amount is written as its toString text so the reader can rebuild it with
        // toBigDecimal, keeping scale, so 12.50 goes out as "12.50".
        dest.writeString(sum.toString())
        dest.writeParcelable(currency, flags)
        dest.writeParcelable(payee, flags)
        dest.writeStringList(paymentIds)
        dest.writeParcelable(payer, flags)
        dest.writeParcelable(origin, flags)
        // -1 marks a missing retry count
        if (retryCount == null) {
            dest.writeInt(-1)
        } else {
            // The 1 is only a presence marker; the reader checks for -1 and otherwise reads the
            // next int as the count.
            dest.writeInt(1); dest.writeInt(retryCount)
        }
        // The size goes first so the reader knows how many key/value pairs follow.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentRequest> = ParcelableFactory<PaymentRequest>(0)
    }
}
