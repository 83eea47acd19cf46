/*
 * Builds the qr_open_new_account_click event, whose element is the alias of the QrProduct matched
 * from the url, or null when no product matches.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrProduct

class QrOpenAccountClickEvent constructor(
    url: String,
) : AnalyticsEvent {

    override val name: String = "qr_open_new_account_click"
    override val parameters: Map<String,String?> = mapOf(
            "element" to QrProduct.fromStringValue(url)?.alias
        )
}
