package app.barcode.ui

import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.callback3.PaymentBusMatrixData
import app.miniapp.launch.MultiTypeCreator

/**
 * The arguments of [PaymentTicketDialog]: the ticket's url and matrix data, where the payment was
 * started from, and the elapsedRealtime at which the ticket's timer ends (0 until the dialog first
 * starts it).
 */
data class MatrixCodeArgs(
    val matrixUrl: String,
    val matrixData: PaymentBusMatrixData,
    val startedFrom: TargetAnalyticData?,
    val timerEndTime: Long,
) : Parcelable {

    /** In the order MultiTypeCreator kind 17 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(matrixUrl)
        dest.writeParcelable(matrixData, flags)
        dest.writeParcelable(startedFrom, flags)
        dest.writeLong(timerEndTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<MatrixCodeArgs> = MultiTypeCreator(17) as Parcelable.Creator<MatrixCodeArgs>
    }
}
