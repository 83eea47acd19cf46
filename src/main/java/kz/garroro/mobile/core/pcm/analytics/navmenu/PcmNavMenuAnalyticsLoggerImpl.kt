/*
 * Sends navigation menu events to the inherited analytics log, passing every click but each viewed
 * campaign only once until clear is called. A set of campaign ids is the shared state between log
 * and clear.
 */
package kz.garroro.mobile.core.pcm.analytics.navmenu

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.pcm.analytics.events.PcmFirebaseAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction

class PcmNavMenuAnalyticsLoggerImpl : AnalyticsImpl() {

    private val log = Log(this)

    /**
     * Campaign ids already sent as viewed, kept in memory for the life of this logger.
     */
    private val viewedCampaignIds = mutableSetOf<String>()

    fun log(event: PcmFirebaseAnalyticsData) {
        val shouldLogEvent = when (event.action) {
            PcmAnalyticAction.CLICKED -> { true }
            PcmAnalyticAction.VIEWED -> {
                // add returns false for an id already in the set, so two views of the same
                // campaign send one event.
                viewedCampaignIds.add(event.campaignId)
            }
        }
        if (shouldLogEvent) super.log(event)
    }

    /**
     * After this, views of every campaign are sent again once each.
     */
    fun clear() {
        viewedCampaignIds.clear()
    }

}
