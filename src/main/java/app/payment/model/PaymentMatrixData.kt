/*
 * Sends a barcode type, service name, optional barcode formats and analytics entries through a
 * Parcel.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentMatrixData(
    val type: BarcodeType,
    val serviceName: String,
    val barcodes: List<BarcodeFormat>?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by ordinal, so reordering BarcodeType constants changes what already
        // parceled values mean.
        dest.writeInt(type.ordinal)
        dest.writeString(serviceName)
        dest.writeTypedList(barcodes)
        // The map goes out as its size followed by key and value pairs; two entries write 2, then
        // key1, value1, key2, value2.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMatrixData> = PaymentCreator(15)

        @JvmField
        val factory = PaymentMapper(14)

    }

}
