/*
 * Holds the payment items returned for a history group, and READER builds it from a JSObject by
 * mapping the paymentsHistory array through HistoryItem.READER.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

data class HistoryGroupDetailResponse(val paymentsHistory: List<HistoryItem>) {

    companion object {

        val READER: (JSObject) -> HistoryGroupDetailResponse = { jsonObject ->
            HistoryGroupDetailResponse(paymentsHistory = jsonObject.getSafeObjectArrayOpt("paymentsHistory", HistoryItem.READER))
        }
    }
}
