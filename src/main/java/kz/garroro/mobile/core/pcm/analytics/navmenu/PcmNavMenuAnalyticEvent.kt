/*
 * Analytics event named "pcm" whose parameters carry the object id, action string and campaign id
 * of a navigation menu interaction.
 */
package kz.garroro.mobile.core.pcm.analytics.navmenu

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction

class PcmNavMenuAnalyticEvent(
    private val action: PcmAnalyticAction,
    private val objectId: String,
    private val campaignId: String,
) : AnalyticsEvent {

    override val name = "pcm"

    /**
     * Built once at construction; the action goes in through toString, so the value is "viewed" or
     * "clicked".
     */
    override val parameters = mapOf(
        "objectId" to objectId,
        "action" to action.toString(),
        "campaignId" to campaignId
    )

    fun getAction(): PcmAnalyticAction = action

    fun getObjectId(): String = objectId

    fun getCampaignId(): String = campaignId

    /**
     * Printing the event shows only its parameter map.
     */
    override fun toString() = parameters.toString()

}
