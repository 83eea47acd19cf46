/*
 * Callback contract through which the widget reports each campaign or product view and click, with
 * the analytics data and, for clicks, the URL to open.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData

interface PcmWidgetDelegate {
    fun onCampaignViewed(analyticsData: PcmAnalyticsData)
    fun onCampaignClicked(analyticsData: PcmAnalyticsData, actionUrl: String)

    fun onProductViewed(analyticsData: PcmProductAnalyticsData)
    fun onProductClicked(analyticsData: PcmProductAnalyticsData, actionUrl: String)
}
