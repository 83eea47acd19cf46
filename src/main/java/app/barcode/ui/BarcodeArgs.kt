/*
 * Holds the arguments of the payment matrix code dialog as a Parcelable; the dialog later replaces
 * its matrixData through copy. It writes each field by hand and takes its creator from a shared
 * MultiTypeCreator.
 */
package app.barcode.ui

import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.miniapp.launch.MultiTypeCreator
import app.payment.model.PaymentMatrixData

data class BarcodeArgs(
    val title: String? = null,
    val barcodeUrl: String,
    val delayMillis: Long = 0L,
    val matrixData: PaymentMatrixData? = null,
    val verifyFlagSecure: Boolean,
    val targetAnalyticData: TargetAnalyticData?
) : Parcelable {

    /**
     * Parcel stores no field names, so whatever reads this parcel must take the fields back in
     * exactly this order: two strings, a long, a parcelable, an int and a parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(barcodeUrl)
        dest.writeLong(delayMillis)
        dest.writeParcelable(matrixData, flags)
        // The Boolean is stored as an Int, 1 for true and 0 for false.
        dest.writeInt(if (verifyFlagSecure) 1 else 0)
        dest.writeParcelable(targetAnalyticData, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Args(title=" + title + ", barcodeUrl=" + barcodeUrl + ", delayMillis=" + delayMillis + ", matrixData=" + matrixData +
            ", verifyFlagSecure=" + verifyFlagSecure + ", targetAnalyticData=" + targetAnalyticData + ")"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeArgs> = MultiTypeCreator(16) as Parcelable.Creator<BarcodeArgs>
    }
}
