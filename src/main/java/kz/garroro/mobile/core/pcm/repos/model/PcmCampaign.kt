/*
 * Holds one campaign parsed from server JSON: ids, dates, priority, optional payload and trigger,
 * plus rotation.
 */
package kz.garroro.mobile.core.pcm.repos.model

import java.util.Date

import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.utils.json.JSObject

class PcmCampaign(
    val objectId: String,
    val campaignId: String,
    val timestamp: Date,
    val data: JSObject?,
    val priority: Int,
    val startDate: Date,
    val endDate: Date,
    val trigger: PcmCampaignTrigger?,
    val rotation: Boolean,
) {

    companion object {
        /**
         * Reads short JSON keys; the optional trigger goes through fromStringValue, and a missing
         * rotation becomes false.
         */
        val READER: (JSObject) -> PcmCampaign = {
            PcmCampaign(
                it.getString("oid"),
                it.getString("cid"),
                it.getDate("udate"),
                it.getJSObjectOpt("data"),
                it.getInt("priority"),
                it.getDate("sdate"),
                it.getDate("edate"),
                PcmCampaignTrigger.fromStringValue(it.getStringOpt("trigger")),
                it.getBooleanOpt("rotation") ?: false
            )
        }
    }

    /**
     * Two campaigns are equal when both objectId and campaignId match, whatever their dates or
     * payload.
     */
    override fun equals(other: Any?): Boolean {
        return other is PcmCampaign
                && objectId == other.objectId
                && campaignId == other.campaignId
    }

    /**
     * Hashing on campaignId alone stays consistent with equals, which also needs matching
     * campaignIds.
     */
    override fun hashCode(): Int = campaignId.hashCode()

}
