/*
 * Holds one paid bill from payment history and moves it between components as a Parcelable, or
 * builds it from a JSON object. writeToParcel and CREATOR must handle the fields in exactly the
 * same order, because the parcel is read back by position and not by name. READER is a separate
 * path that fills the same fields from JSObject keys and supplies defaults for the optional ones.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class HistoryBillItem constructor(
    val iconUrl: String,
    val paymentId: String,
    val paymentDate: Date,
    val paymentParameters: List<BillPaymentParameter>,
    val amount: BigDecimal,
    val fee: BigDecimal,
    val categoryName: String,
    val serviceName: String,
    val subscriptionDescription: String,
    val matrixCode: BillMatrix?,
    val analyticsData: Map<String, String> = emptyMap(),
    val shareUrl: String,
    val pdfUrl: String?,
    val isCancellable: Boolean,
    val retryAction: BillRetryAction?
) : KParcelable {
    /**
     * Any field added, removed or reordered here must change the same way in CREATOR, or every
     * later read gets the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(paymentId)
        // Only the epoch milliseconds are stored, and CREATOR rebuilds the Date from them.
        dest.writeLong(paymentDate.time)
        dest.writeTypedList(paymentParameters)
        // Writing the amount as text keeps its exact digits and scale, so 10.50 comes back as
        // 10.50 and not 10.5.
        dest.writeString(amount.toString())
        dest.writeString(fee.toString())
        dest.writeString(categoryName)
        dest.writeString(serviceName)
        dest.writeString(subscriptionDescription)
        // A null matrixCode is written as a null marker, and readParcelable in CREATOR returns
        // null for it.
        dest.writeParcelable(matrixCode, flags)
        // The count goes first so that CREATOR knows how many key and value pairs to read after
        // it.
        dest.writeInt(analyticsData.size)
        analyticsData.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
        dest.writeString(shareUrl)
        dest.writeString(pdfUrl)
        // The Boolean is stored as 1 or 0, and CREATOR treats only 1 as true.
        dest.writeInt(if (isCancellable) 1 else 0)
        dest.writeParcelable(retryAction, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryBillItem> = KParcelable.creator { parcel ->
            HistoryBillItem(
                iconUrl = parcel.readString() ?: error("Expected String, got null"),
                paymentId = parcel.readString() ?: error("Expected String, got null"),
                // -1 marks a missing date
                paymentDate = parcel.readLong().let { if (it == -1L) error("Expected Date, got null") else Date(it) },
                paymentParameters = parcel.createTypedArrayList(BillPaymentParameter.CREATOR) ?: run {
                    // A missing parameter list is logged and replaced with an empty list instead
                    // of failing, unlike the required strings, which throw.
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList " + BillPaymentParameter::class.java.simpleName + " , got null")
                    )
                    ArrayList<BillPaymentParameter>()
                },
                amount = (parcel.readString() ?: error("Expected String, got null")).toBigDecimal(),
                fee = (parcel.readString() ?: error("Expected String, got null")).toBigDecimal(),
                categoryName = parcel.readString() ?: error("Expected String, got null"),
                serviceName = parcel.readString() ?: error("Expected String, got null"),
                subscriptionDescription = parcel.readString() ?: error("Expected String, got null"),
                matrixCode = parcel.readParcelable(BillMatrix::class.java.classLoader),
                analyticsData = parcel.readInt().let { size ->
                    HashMap<String, String>(size * 2).apply {
                        // Reads exactly the number of pairs given by the count written before
                        // them, and throws if any key or value is null.
                        repeat(size) {
                            val key = parcel.readString() ?: error("Expected String, got null")
                            val value = parcel.readString() ?: error("Expected String, got null")
                            put(key, value)
                        }
                    }
                },
                shareUrl = parcel.readString() ?: error("Expected String, got null"),
                pdfUrl = parcel.readString(),
                isCancellable = parcel.readInt().let { if (it == -1) error("Expected Int, not null") else it == 1 },
                retryAction = parcel.readParcelable(BillRetryAction::class.java.classLoader)
            )
        }

        /**
         * Maps JSON fields to the constructor by position, with matrixCode coming from the
         * "barcode" key. A missing analyticsData becomes an empty map and a missing isCancellable
         * becomes false, while pdfUrl, matrixCode and retryAction stay null.
         */
        val READER = { it: JSObject ->
            HistoryBillItem(
                it.getString("iconUrl"),
                it.getString("paymentId"),
                it.getDate("paymentDate"),
                it.getObjectArray("paymentParameters", BillPaymentParameter.READER),
                it.getBigDecimal("amount"),
                it.getBigDecimal("fee"),
                it.getString("categoryName"),
                it.getString("serviceName"),
                it.getString("subscriptionDescription"),
                it.getObjectOpt("barcode", BillMatrix.READER),
                it.getMapOpt("analyticsData") ?: emptyMap<String, String>(),
                it.getString("shareUrl"),
                it.getStringOpt("pdfUrl"),
                it.getBooleanOpt("isCancellable") ?: false,
                it.getObjectOpt("retryAction", BillRetryAction.READER)
            )
        }
    }
}
