package refund

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a transfer's refund stands, from the server's status: still processing (also any status
 * not known yet), accepted, failed, refunded, cancelled, or a refund created. The order is the server's
 * (processing, accepted, error, refunded, ...): the transfer serializers pair the values with it by position.
 * The transfer receipts carry it in their parcels, by name (their creators read it back with
 * valueOf, as [CREATOR] does).
 */
enum class RefundStatus : Parcelable {
    PROCESSING,
    PROCESSED,
    FAILED,
    REFUNDED,
    CANCELLED,
    REFUND_CREATED;

    /** The server's name of this status, in the order above (the transfer analytics send it as transfer_type). */
    val type: String
        get() = when (this) {
            PROCESSING -> "processing"
            PROCESSED -> "accepted"
            FAILED -> "error"
            REFUNDED -> "refunded"
            CANCELLED -> "cancelled"
            REFUND_CREATED -> "refund_created"
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundStatus> = object : Parcelable.Creator<RefundStatus> {
            override fun createFromParcel(source: Parcel): RefundStatus = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<RefundStatus?> = arrayOfNulls(size)
        }
    }
}
