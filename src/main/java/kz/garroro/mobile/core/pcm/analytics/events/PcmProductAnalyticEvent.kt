/*
 * Carries one product-level campaign analytics event that shares the "pcm" name with the campaign
 * event and adds a productSKU parameter. The parameter map is fixed at construction, and the
 * trigger is held but not sent.
 */
package kz.garroro.mobile.core.pcm.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger

class PcmProductAnalyticEvent(
    val action: PcmAnalyticAction,
    val objectId: String,
    val campaignId: String,
    val productId: String,
    val position: String,
    val trigger: PcmCampaignTrigger?,
    val placement: PcmAnalyticPlacement,
) : AnalyticsEvent {
    override val name = "pcm"

    /**
     * productId is sent under the key productSKU, and position here is never null, unlike in the
     * campaign event.
     */
    override val parameters = mapOf(
        "objectId" to objectId,
        "action" to action.toString(),
        "campaignId" to campaignId,
        "productSKU" to productId,
        "position" to position,
        "placement" to placement.toString(),
    )

    override fun toString(): String {
        return parameters.toString()
    }
}
