/*
 * Holds the same fields as the campaign analytics data plus a product id; data class equality and
 * hashing cover all five private fields.
 */
package kz.garroro.mobile.core.pcm.analytics.model

data class PcmProductAnalyticsData(
    private val productId: String,
    private val campaignId: String,
    private val objectId: String,
    private val trigger: PcmCampaignTrigger?,
    private val position: Int? = null
) {

    fun getProductId(): String = productId

    fun getCampaignId(): String = campaignId

    fun getObjectId(): String = objectId

    fun getTrigger(): PcmCampaignTrigger? = trigger

    /**
     * Null when no position was given.
     */
    fun getPosition(): Int? = position

}
