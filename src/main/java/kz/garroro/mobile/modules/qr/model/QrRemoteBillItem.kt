/*
 * Describes one bill with its money values and its list of payment parameters. READER builds it
 * from JSON, where the parameter list sits under "payParameters". writeToParcel and CREATOR carry
 * it across a Parcel in one fixed field order. Amounts travel as strings so that BigDecimal scale
 * survives, e.g. 100.50 comes back as 100.50 rather than 100.5.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel

import java.math.BigDecimal
import java.util.ArrayList

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class QrRemoteBillItem(
    val extTranId: String,
    val iconUrl: String,
    val title: String,
    val amount: BigDecimal,
    val fee: BigDecimal,
    val paymentParameters: List<QrBillPaymentParameter>
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            QrRemoteBillItem(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                (source.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                (source.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
                source.createTypedArrayList(QrBillPaymentParameter.CREATOR) ?: run {
                    // a missing list is logged and replaced by an empty one
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${QrBillPaymentParameter::class.java.simpleName} , got null")
                    )
                    // This lets a null list still produce an item, so callers can iterate
                    // paymentParameters without a null check.
                    ArrayList<QrBillPaymentParameter>()
                }
            )
        }

        val READER = { root: JSObject ->
            QrRemoteBillItem(
                root.getString("extTranId"),
                root.getString("iconUrl"),
                root.getString("title"),
                root.getBigDecimal("amount"),
                root.getBigDecimal("fee"),
                root.getObjectArray("payParameters", QrBillPaymentParameter.READER)
            )
        }
    }

    /**
     * The field order here must match CREATOR exactly: three strings, then amount, fee and the
     * typed list. Reordering either side shifts every later read and breaks the toBigDecimal
     * parses.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(extTranId)
            writeString(iconUrl)
            writeString(title)
            writeString(amount.toString())
            writeString(fee.toString())
            writeTypedList(paymentParameters)
        }
    }
}
