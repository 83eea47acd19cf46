/*
 * Builds the Firebase-bound event from campaign analytics data, copying its object id, campaign
 * id, position and trigger, and adding the caller's action and placement.
 */
package kz.garroro.mobile.core.pcm.analytics.events

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData

internal fun PcmAnalyticsData.toFirebaseAnalyticEvent(action: PcmAnalyticAction, placement: PcmAnalyticPlacement): PcmFirebaseAnalyticsData {
    // A null position stays null; otherwise its string form is used.
    return PcmFirebaseAnalyticsData(
        action = action,
        objectId = getObjectId(),
        campaignId = getCampaignId(),
        position = getPosition()?.toString(),
        trigger = getTrigger(),
        placement = placement
    )
}
