/*
 * Holds the campaign id, object id, optional trigger and optional position of one analytics
 * record, readable only through its getters.
 */
package kz.garroro.mobile.core.pcm.analytics.model

data class PcmAnalyticsData(
    private val campaignId: String,
    private val objectId: String,
    private val trigger: PcmCampaignTrigger?,
    private val position: Int? = null
) {

    fun getCampaignId(): String = campaignId

    fun getObjectId(): String = objectId

    fun getTrigger(): PcmCampaignTrigger? = trigger

    /**
     * Null when the caller leaves out the position.
     */
    fun getPosition(): Int? = position

}
