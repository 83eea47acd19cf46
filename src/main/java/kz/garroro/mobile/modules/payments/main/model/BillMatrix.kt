/*
 * Pairs a matrix type with a barcode URL. READER builds it from JSON, and writeToParcel and
 * CREATOR pass it through parcels. The parcel layout is matrixType's ordinal as an Int followed by
 * barcodeUrl, and both sides must keep that order.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.payments.common.model.MatrixType
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class BillMatrix(
    val matrixType: MatrixType,
    val barcodeUrl: String
) : KParcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(matrixType.ordinal)
            writeString(barcodeUrl)
        }
    }

    companion object {
        /**
         * A 'type' string that MatrixType.fromStringValue cannot match throws JSException instead
         * of producing a BillMatrix with no type.
         */
        val READER: JSObject.() -> BillMatrix = {
            val type = MatrixType.fromStringValue(getString("type"))
                ?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType")
            val barcodeUrl = getString("barcodeUrl")
            BillMatrix(type, barcodeUrl)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BillMatrix> = object : Parcelable.Creator<BillMatrix> {
            override fun createFromParcel(source: Parcel): BillMatrix {
                // The enum is stored by ordinal, -1 marks a missing value
                val ordinal = source.readInt()
                if (ordinal == -1) {
                    throw IllegalStateException("Expected " + MatrixType::class.java.simpleName + ", got null")
                }
                // The ordinal indexes MatrixType.values(), so reordering the enum's constants
                // changes which type a stored ordinal maps to. An ordinal past the end throws
                // here.
                val matrixType = MatrixType.values()[ordinal]
                val barcodeUrl = source.readString() ?: throw IllegalStateException("Expected String, got null")

                return BillMatrix(matrixType, barcodeUrl)
            }

            override fun newArray(size: Int): Array<BillMatrix?> = arrayOfNulls(size)
        }
    }
}
