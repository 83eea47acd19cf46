/*
 * Describes one barcode-scan payment parameter, built from server JSON by READER and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must stay in step: both
 * handle serviceName, title, type, requestDelaySeconds and barcodeUrl in that order, with type
 * stored as its enum ordinal.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.modules.payments.common.model.MatrixType
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class PaymentBarcodeParameter(
        val serviceName: String,
        val title: String,
        val type: MatrixType,
        val requestDelaySeconds: Int,
        val barcodeUrl: String
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {        
        writeString(serviceName)
        writeString(title)
        // The ordinal ties parcels to the declaration order of MatrixType constants, so reordering
        // them changes what a parcel decodes to.
        writeInt(type.ordinal)
        writeInt(requestDelaySeconds)
        writeString(barcodeUrl)
    }

    companion object {
        /**
         * Fails with a JSException when the "type" string matches no MatrixType constant.
         */
        val READER: (JSObject) -> PaymentBarcodeParameter = {
            PaymentBarcodeParameter(
               serviceName = it.getString("serviceName"),
               title = it.getString("title"),
               type = MatrixType.fromStringValue(it.getString("type")) ?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType"),
               requestDelaySeconds = it.getInt("requestDelaySeconds"),
               barcodeUrl = it.getString("barcodeUrl")
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentBarcodeParameter> {  
            // Reads fields in exactly the order writeToParcel wrote them; a null string fails with
            // IllegalStateException from error.
            override fun createFromParcel(source: Parcel) = with(source) {                
                PaymentBarcodeParameter(
                    serviceName = readString() ?: error("Expected String, got null"),
                    title = readString() ?: error("Expected String, got null"),
                    type = readInt().let {
                        // A value of -1 is treated as a null enum and fails here; any other
                        // out-of-range value fails on the array index below.
                        if (it == -1) error("Expected ${MatrixType::class.java.simpleName}, got null")
                        MatrixType.values()[it]
                    },
                    requestDelaySeconds = readInt(),
                    barcodeUrl = readString() ?: error("Expected String, got null")
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PaymentBarcodeParameter?>(size)
        }
    }


}
