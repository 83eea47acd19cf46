/*
 * Turns PCM analytics data and an action into a "pcm" server event sent once per session, or
 * returns null when the data has no trigger.
 */
package kz.garroro.mobile.core.serverlogs.model

import java.util.Date

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData

fun PcmAnalyticsData.toServerAnalyticsEvent(action: PcmAnalyticAction): ServerEvent? {
    // The time entry comes from the current clock, so two conversions of the same data normally
    // differ in parameters and therefore are not equal events.
    return getTrigger()?.let {
        ServerEvent(
            name = "pcm",
            sendType = EventSendType.ONCE_FOR_SESSION,
            parameters = mapOf(
                "action" to action.getValue(),
                "objectId" to getObjectId(),
                "campaignId" to getCampaignId(),
                "trigger" to it.getValue(),
                "position" to getPosition().toString(),
                "time" to Date().time.toString(),
            )
        )
    }
}
