/*
 * Analytics event named transfers_message_template_edit whose tab parameter is the tab number as
 * text.
 */
package kz.garroro.mobile.modules.transfers.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class TransfersMessageTemplateEditEvent(
    tab: Int
) : AnalyticsEvent {

    override val name: String = "transfers_message_template_edit"

    override val parameters: Map<String, String?> = mapOf(
        "tab" to tab.toString()
    )

}
