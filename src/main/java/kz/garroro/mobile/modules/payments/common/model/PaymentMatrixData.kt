/*
 * Carries a matrix type, service name, optional barcode list and string analytics map for a
 * payment. It moves across Android Parcels and is built from a JSObject by READER, with no JSON
 * writer here. writeToParcel and CREATOR must keep the same field order: enum, string, typed list,
 * then the map.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readStringToStringMapExt
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.writeEnum
import android.os.Parcel

data class PaymentMatrixData(
        val type: MatrixType,
        val serviceName: String,
        val barcodes: List<PayBarcode>? = null,
        val analyticsData: Map<String, String>
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeEnum(type)
        writeString(serviceName)
        // Android's writeTypedList marks a null list so that createTypedArrayList reads it back as
        // null, so a null barcodes value survives the parcel round trip.
        writeTypedList(barcodes)
        // Map is written as its size followed by key/value string pairs
        writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            writeString(key)
            writeString(value)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = KParcelable.creator { with(it) {
            // Reads fields in exactly the order writeToParcel wrote them; a reordered read would
            // misread every later field.
            PaymentMatrixData(
                    readEnumExt<MatrixType>(),
                    readString() ?: throw IllegalStateException("Expected String, got null"),
                    createTypedArrayList(PayBarcode.CREATOR),
                    readStringToStringMapExt()
            )
        } }

        /**
         * If fromStringValue finds no MatrixType for the type string, the reader throws
         * JSException. Absent barcodes stay null, and absent analyticsData becomes an empty map.
         */
        val READER: (JSObject) -> PaymentMatrixData = {
            PaymentMatrixData(
                type = MatrixType.fromStringValue(it.getString("type"))
                        ?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType"),
                serviceName = it.getString("serviceName"),
                barcodes = it.getSafeObjectArrayOpt("barcodes", PayBarcode.READER),
                analyticsData = it.getMapOpt("analyticsData").orEmpty()
            )
        }
    }
}
