/*
 * Holds the settings for showing a payment barcode and makes them Parcelable: writeToParcel writes
 * the fields in declaration order, and the Parcel constructor reads them back in that same order.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.qrcodescan.BarcodeType

data class PaymentBarcodeParameter(
    val serviceName: String,
    val title: String,
    val type: BarcodeType,
    val requestDelaySeconds: Int,
    val barcodeUrl: String
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly; a null string comes back as an empty
     * string, and type is rebuilt from its stored ordinal.
     */
    constructor(parcel: Parcel) : this(
        serviceName = parcel.readString() ?: "",
        title = parcel.readString() ?: "",
        type = BarcodeType.values()[parcel.readInt()],
        requestDelaySeconds = parcel.readInt(),
        barcodeUrl = parcel.readString() ?: "",
    )

    companion object {
        // @JvmField makes CREATOR a static field, since Android looks a Parcelable's creator up by
        // that name when unparcelling.
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentBarcodeParameter> =
            object : Parcelable.Creator<PaymentBarcodeParameter> {
                override fun createFromParcel(parcel: Parcel): PaymentBarcodeParameter {
                    return PaymentBarcodeParameter(parcel)
                }

                override fun newArray(size: Int): Array<PaymentBarcodeParameter?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceName)
        parcel.writeString(title)
        // Enum is written by ordinal, -1 standing for null
        if (type == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(type.ordinal)
        }
        parcel.writeInt(requestDelaySeconds)
        parcel.writeString(barcodeUrl)
    }

    override fun describeContents(): Int {
        return 0
    }
}
