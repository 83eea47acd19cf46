package app.history.response

import app.barcode.HistoryBillItem

/**
 * Holds one HistoryBillItem and exposes it as a plain Java field.
 */
class HistoryBillItemHolder(@JvmField val historyBillItem: HistoryBillItem)
