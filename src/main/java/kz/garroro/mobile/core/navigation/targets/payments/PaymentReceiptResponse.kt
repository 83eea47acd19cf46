/*
 * Holds the parsed receipt reply: READER takes the historyItem object from the response JSON and
 * parses it with HistoryItem.READER.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.utils.json.JSObject

data class PaymentReceiptResponse(val historyItem: HistoryItem) {
    companion object {
        val READER: (JSObject) -> PaymentReceiptResponse = {
            PaymentReceiptResponse(it.getObject("historyItem", HistoryItem.READER))
        }
    }
}
