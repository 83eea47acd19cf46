/*
 * Parcels a barcode's type and URL, writing the type first and then the URL. Its CREATOR and JSON
 * READER come from shared factories chosen by number.
 */
package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.factories.ServiceFactory2
import app.parcel10.ResultCreator
import kz.garroro.mobile.common.qrcodescan.BarcodeType

class BarcodeData(
    val matrixType: BarcodeType,
    val barcodeUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is stored as its ordinal, and -1 stands for null.
        parcel.writeInt(this.matrixType?.ordinal ?: -1)
        parcel.writeString(this.barcodeUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeData> = ResultCreator(15) as Parcelable.Creator<BarcodeData>
        @JvmField
        val READER = ServiceFactory2(26)
    }
}
