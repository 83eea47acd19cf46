package app.history.response

import app.barcode.HistoryBillItem

/**
 * Holds one HistoryBillItem and exposes it as a plain Java field.
 */
class HistoryBillItemHolder(@JvmField val historyBillItem: HistoryBillItem) {
    /** The bill under the name PaymentMainFlow's receipt step (SwitchLambda 23) reads it by. */
    val item: HistoryBillItem get() = historyBillItem
}
