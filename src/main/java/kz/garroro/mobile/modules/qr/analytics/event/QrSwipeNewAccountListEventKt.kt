@file:JvmName("QrSwipeNewAccountListEventKt")

package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData
import kz.garroro.mobile.modules.qr.analytics.model.QrProduct

// Comma-separated aliases of the known products among the offers, or "none" if there are none.
fun List<PcmOfferItemViewData>.toAnalytics() : String {
    val result = StringBuilder()
    this.forEachIndexed { index, data ->
        QrProduct.fromStringValue(data.actionUrl)?.let { qrProduct ->
            if (index != 0 && result.isNotEmpty()) {
                result.append(", ")
            }
            result.append(qrProduct.alias)
        }
    }
    // An empty builder means no offer matched a QrProduct.
    return result.takeIf { it.isNotEmpty() }?.toString() ?: "none"
}
