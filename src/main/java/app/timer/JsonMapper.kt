package app.timer

import app.barcode.PaymentStatus
import app.history2.HistoryItem
import app.json.JSObject

/**
 * Maps one [JSObject] to a model; [kind] selects which mapping is used. Only kind 16 (one entry of
 * the payment history's "items", see [history.HistoryData]) is known here.
 */
class JsonMapper(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Status, promo flag and analytics map are optional and fall back to UNKNOWN, false and
            // an empty map, as in the payments module's history reader.
            16 ->
                with(p1 as JSObject) {
                    HistoryItem(
                        iconUrl = getStringOpt("iconUrl"),
                        paymentId = getString("paymentId"),
                        paymentStatus = PaymentStatus.fromStringValue(getStringOpt("paymentStatus")) ?: PaymentStatus.UNKNOWN,
                        paymentDate = JSObject.getDate(this, "paymentDate"),
                        amount = getBigDecimal("amount"),
                        displayAmount = getString("displayAmount"),
                        bonus = getBigDecimal("bonus"),
                        isPromo = getBooleanOpt("isPromo") ?: false,
                        title = getString("title"),
                        description = getString("description"),
                        analyticsData = getMapOpt("analyticsData") ?: emptyMap(),
                        receiptUrl = getString("receiptUrl")
                    )
                }

            else -> throw IllegalArgumentException("Unknown JsonMapper kind $kind")
        }
}
