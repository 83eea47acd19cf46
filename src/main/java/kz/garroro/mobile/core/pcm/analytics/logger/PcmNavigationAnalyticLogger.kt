/*
 * Reports side-menu campaign views and clicks to the navigation-menu logger, with placement
 * SIDEMENU, and to the server logger, skipping the server when conversion returns null.
 */
package kz.garroro.mobile.core.pcm.analytics.logger

import kz.garroro.mobile.core.pcm.analytics.events.toFirebaseAnalyticEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.core.pcm.analytics.navmenu.PcmNavMenuAnalyticsLoggerImpl
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.serverlogs.model.toServerAnalyticsEvent
import kz.garroro.mobile.core.serverlogs.serverLogUnit

internal object PcmNavigationAnalyticLogger {
    /**
     * Read once at object initialization; if pcmUnit or its manager is null then, menu logging
     * stays off for the object's lifetime.
     */
    private val pcmNavigationAnalyticsLogger: PcmNavMenuAnalyticsLoggerImpl? =
        pcmUnit?.pcmManager?.pcmNavigationMenuLogger

    fun logViewed(analyticsData: PcmAnalyticsData) {
        pcmNavigationAnalyticsLogger?.log(analyticsData.toFirebaseAnalyticEvent(PcmAnalyticAction.VIEWED, PcmAnalyticPlacement.SIDEMENU))
        analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.VIEWED)?.let { serverLogUnit.serverLogger.log(it) }
    }

    fun logClicked(analyticsData: PcmAnalyticsData) {
        pcmNavigationAnalyticsLogger?.log(analyticsData.toFirebaseAnalyticEvent(PcmAnalyticAction.CLICKED, PcmAnalyticPlacement.SIDEMENU))
        // The server hears of clicks only for CLICK-triggered campaigns, while views reach it
        // whatever the trigger.
        if (analyticsData.getTrigger() == PcmCampaignTrigger.CLICK) {
            analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.CLICKED)?.let { serverLogUnit.serverLogger.log(it) }
        }
    }
}
