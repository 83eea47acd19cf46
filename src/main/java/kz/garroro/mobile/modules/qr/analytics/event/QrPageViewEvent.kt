/*
 * Builds the qr_page_view event, reporting the given QrPage's alias under the type key.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrPage

class QrPageViewEvent constructor(
    qrPage: QrPage,
) : AnalyticsEvent {
    override val name: String = "qr_page_view"
    override val parameters: Map<String, String> = mapOf(
            "type" to qrPage.alias
        )
}
