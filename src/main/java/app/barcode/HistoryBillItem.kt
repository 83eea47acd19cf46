/*
 * Models one paid bill in the payment history: amounts, service names, payment details, an
 * optional barcode, analytics, share and PDF links, cancel flags, a retry deep link and an
 * optional fiscal receipt. FACTORY builds it from a server JSObject and maps the server keys onto
 * the fields, while the Parcel constructor and writeToParcel carry it through a Parcel. These two
 * Parcel methods must keep the same field order and encodings. Nested values use their own READER,
 * FACTORY or CREATOR, and equality and hashing cover all eighteen fields.
 */
package app.barcode

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.json.JSObject
import app.parcel10.ResultCreator
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

class HistoryBillItem(
    val iconUrl: String?,
    val paymentId: String,
    val paymentDate: Date,
    val paymentParameters: ArrayList<BillPaymentParameter>,
    val amount: BigDecimal,
    val fee: BigDecimal,
    val categoryName: String,
    val serviceName: String,
    val subscriptionDescription: String?,
    val matrixCode: BarcodeData?,
    val analyticsData: Map<String, String>,
    val shareUrl: String,
    val pdfUrl: String?,
    val isCancellable: Boolean,
    val showConfirmCancellation: Boolean,
    val retryAction: ParcelableUriFlag?,
    val sharePenaltyProtocolUrl: String?,
    val fiscalReceipt: FiscalReceipt?
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field in one place and not the other shifts every later read onto the wrong
     * value. Required strings are unwrapped with !!, so a null there throws NullPointerException.
     * The date comes back from epoch milliseconds, and a boolean is true only when its int is 1.
     * The analytics block starts with a count: zero or less gives an empty map, and otherwise that
     * many key/value pairs follow, so a count of 2 reads key1, value1, key2, value2 into a
     * LinkedHashMap in that order.
     */
    constructor(parcel: Parcel) : this(
        iconUrl = parcel.readString(),
        paymentId = parcel.readString()!!,
        paymentDate = Date(parcel.readLong()),
        paymentParameters = parcel.createTypedArrayList(BillPaymentParameter.CREATOR)!!,
        amount = parcel.readString()!!.toBigDecimal(),
        fee = parcel.readString()!!.toBigDecimal(),
        categoryName = parcel.readString()!!,
        serviceName = parcel.readString()!!,
        subscriptionDescription = parcel.readString(),
        matrixCode = parcel.readParcelable(BarcodeData::class.java.classLoader),
        analyticsData = parcel.readInt().takeIf { it > 0 }?.let { size ->
            LinkedHashMap<String, String>(size).also { map ->
                repeat(size) {
                    // Reads the key and then the value, matching the pairs writeToParcel writes,
                    // and both are non-null because they come from a Map<String, String>.
                    val key = parcel.readString()!!
                    val value = parcel.readString()!!
                    map[key] = value
                }
            }
        }
            ?: emptyMap(),
        shareUrl = parcel.readString()!!,
        pdfUrl = parcel.readString(),
        isCancellable = parcel.readInt() == 1,
        showConfirmCancellation = parcel.readInt() == 1,
        retryAction = parcel.readParcelable(ParcelableUriFlag::class.java.classLoader),
        sharePenaltyProtocolUrl = parcel.readString(),
        fiscalReceipt = parcel.readParcelable(FiscalReceipt::class.java.classLoader)
    )

    /*
     * The same fields under the names the older receipt screen's binding (PaymentReceiptBinding) and
     * the payment status wait (PaymentStatusCoroutine) read them by: the same share, barcode,
     * cancel-confirmation and analytics steps that ReceiptToolbarHandler takes from shareUrl,
     * matrixCode, showConfirmCancellation and analyticsData.
     */
    val analyticsParams: Map<String, String> get() = analyticsData
    val receiptUrl: String get() = shareUrl
    val barcodeData: BarcodeData? get() = matrixCode
    val requiresConfirmation: Boolean get() = showConfirmCancellation

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(paymentId)
        dest.writeLong(paymentDate.time)
        // BillPaymentParameter's CREATOR writes and reads the elements, so that type decides its
        // own layout.
        dest.writeTypedList(paymentParameters)
        dest.writeString(amount.toString())
        dest.writeString(fee.toString())
        dest.writeString(categoryName)
        dest.writeString(serviceName)
        dest.writeString(subscriptionDescription)
        // matrixCode, retryAction and fiscalReceipt may be null here, and readParcelable returns
        // null for them.
        dest.writeParcelable(matrixCode, flags)
        // Writes the size first and then each pair in iteration order, which the constructor reads
        // back; an empty map writes only 0.
        dest.writeInt(analyticsData.size)
        analyticsData.forEach { (key: String, value: String) ->
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(shareUrl)
        dest.writeString(pdfUrl)
        // Written as 1 or 0 to match the == 1 test on reading.
        dest.writeInt(if (isCancellable) 1 else 0)
        dest.writeInt(if (showConfirmCancellation) 1 else 0)
        dest.writeParcelable(retryAction, flags)
        dest.writeString(sharePenaltyProtocolUrl)
        dest.writeParcelable(fiscalReceipt, flags)
    }

    /**
     * Every field takes part, including paymentParameters as an ordered list and the BigDecimal
     * amounts, whose equality counts scale, so 100.0 and 100.00 differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryBillItem) return false

        if (iconUrl != other.iconUrl) return false
        if (paymentId != other.paymentId) return false
        if (paymentDate != other.paymentDate) return false
        if (paymentParameters != other.paymentParameters) return false
        if (amount != other.amount) return false
        if (fee != other.fee) return false
        if (categoryName != other.categoryName) return false
        if (serviceName != other.serviceName) return false
        if (subscriptionDescription != other.subscriptionDescription) return false
        if (matrixCode != other.matrixCode) return false
        if (analyticsData != other.analyticsData) return false
        if (shareUrl != other.shareUrl) return false
        if (pdfUrl != other.pdfUrl) return false
        if (isCancellable != other.isCancellable) return false
        if (showConfirmCancellation != other.showConfirmCancellation) return false
        if (retryAction != other.retryAction) return false
        if (sharePenaltyProtocolUrl != other.sharePenaltyProtocolUrl) return false
        if (fiscalReceipt != other.fiscalReceipt) return false

        return true
    }

    /**
     * Combines the same eighteen fields as equals, each step computing 31 * hash + the field's
     * hash, with 0 for a null field, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var hash = iconUrl?.hashCode() ?: 0
        hash = 31 * hash + paymentId.hashCode()
        hash = 31 * hash + paymentDate.hashCode()
        hash = 31 * hash + paymentParameters.hashCode()
        hash = 31 * hash + amount.hashCode()
        hash = 31 * hash + fee.hashCode()
        hash = 31 * hash + categoryName.hashCode()
        hash = 31 * hash + serviceName.hashCode()
        hash = 31 * hash + (subscriptionDescription?.hashCode() ?: 0)
        hash = 31 * hash + (matrixCode?.hashCode() ?: 0)
        hash = 31 * hash + analyticsData.hashCode()
        hash = 31 * hash + shareUrl.hashCode()
        hash = 31 * hash + (pdfUrl?.hashCode() ?: 0)
        hash = 31 * hash + isCancellable.hashCode()
        hash = 31 * hash + showConfirmCancellation.hashCode()
        hash = 31 * hash + (retryAction?.hashCode() ?: 0)
        hash = 31 * hash + (sharePenaltyProtocolUrl?.hashCode() ?: 0)
        hash = 31 * hash + (fiscalReceipt?.hashCode() ?: 0)

        return hash
    }

    override fun toString(): String = "HistoryBillItem(iconUrl=$iconUrl, paymentId=$paymentId, " +
            "paymentDate=$paymentDate, paymentParameters=$paymentParameters, amount=$amount, " +
            "fee=$fee, categoryName=$categoryName, serviceName=$serviceName, " +
            "subscriptionDescription=$subscriptionDescription, matrixCode=$matrixCode, " +
            "analyticsData=$analyticsData, shareUrl=$shareUrl, pdfUrl=$pdfUrl, " +
            "isCancellable=$isCancellable, showConfirmCancellation=$showConfirmCancellation, " +
            "retryAction=$retryAction, sharePenaltyProtocolUrl=$sharePenaltyProtocolUrl, " +
            "fiscalReceipt=$fiscalReceipt)"

    companion object {
        @JvmField
        val CREATOR = ResultCreator(20) as Parcelable.Creator<HistoryBillItem>
        /**
         * Parses the server form, whose keys differ from the field names: service_group_title
         * fills categoryName, title fills subscriptionDescription, qrurl fills shareUrl,
         * qrurl_protocol fills sharePenaltyProtocolUrl and pdf_fiscal fills fiscalReceipt. A
         * missing payment_id, payment_details or qrurl throws IllegalArgumentException, and a
         * missing payment_date throws NullPointerException. Absent booleans default to false,
         * amount_str and fee_amount_str must be decimal text, and a retry_action that is present
         * must hold a url, which becomes a DeepLink2.
         */
        val FACTORY = ServiceFactory { root ->
            HistoryBillItem(
                iconUrl = root.optString("icon"),
                paymentId = requireNotNull(root.optString("payment_id")),
                paymentDate = root.optDate("payment_date")!!,
                paymentParameters = ArrayList(requireNotNull(root.getObjectArrayOpt("payment_details", BillPaymentParameter.READER))),
                amount = requireNotNull(root.requireString("amount_str")).toBigDecimal(),
                fee = requireNotNull(root.requireString("fee_amount_str")).toBigDecimal(),
                categoryName = root.requireString("service_group_title"),
                serviceName = root.requireString("service_title"),
                subscriptionDescription = root.optString("title"),
                matrixCode = root.optJSObject("qr")?.parse<BarcodeData>(BarcodeData.READER as (JSObject) -> BarcodeData),
                analyticsData = root.optJSObject("analytics")
                    ?.takeIf { it.any() }
                    ?.let { analyticsJSONObject ->
                        LinkedHashMap<String, String>(1)
                            .apply {
                                // Runs only for a non-empty analytics object, because an empty or
                                // absent one gives emptyMap, so the item never holds an empty
                                // LinkedHashMap.
                                putAll(analyticsJSONObject.toStringMap())
                            }
                    }
                    ?: emptyMap(),
                shareUrl = requireNotNull(root.optString("qrurl")),
                pdfUrl = root.optString("pdfurl"),
                isCancellable = root.optBoolean("is_cancellable", false),
                showConfirmCancellation = root.optBoolean("show_confirm_cancellation", false),
                retryAction = root.optJSObject("retry_action")?.let { retryActionJSONObject ->
                    ParcelableUriFlag(DeepLink2(Uri.parse(retryActionJSONObject.requireString("url"))))
                },
                sharePenaltyProtocolUrl = root.optString("qrurl_protocol"),
                fiscalReceipt = root.optJSObject("pdf_fiscal")?.parse<FiscalReceipt>(FiscalReceipt.FACTORY)
            )
        }
    }
}
