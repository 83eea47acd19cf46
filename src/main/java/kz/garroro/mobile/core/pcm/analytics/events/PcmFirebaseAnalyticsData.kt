/*
 * Carries one campaign analytics event named "pcm" as a key-value parameter map. The map is built
 * once at construction from the action, object, campaign, position and placement, and the trigger
 * is held but not put into it.
 */
package kz.garroro.mobile.core.pcm.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger

class PcmFirebaseAnalyticsData(
    val action: PcmAnalyticAction,
    val objectId: String,
    val campaignId: String,
    val position: String? = null,
    val trigger: PcmCampaignTrigger?,
    val placement: PcmAnalyticPlacement,
) : AnalyticsEvent {
    override val name = "pcm"

    /**
     * Action and placement go in as their toString text, and position may be null here.
     */
    override val parameters = mapOf(
        "objectId" to objectId,
        "action" to action.toString(),
        "campaignId" to campaignId,
        "position" to position,
        "placement" to placement.toString(),
    )

    override fun toString(): String {
        return parameters.toString()
    }
}
