/*
 * Turns a list of PcmCampaigns into one PcmNavViewInfo that holds, for each navigation slot, the
 * data of the best-ranked campaign aimed at that slot. convert matches each campaign's objectId to
 * a PcmNavObjectDict entry, checkData compares the campaign with what the slot already holds, and
 * transform parses its data with that entry's reader. toPcmNavInfo then places the winners into
 * PcmNavViewInfo's fixed argument order.
 */
package kz.garroro.mobile.common.navigation.pcm

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.utils.json.JSObject

class PcmNavCampaignsConverter {
    private val log by lazy { Log(this) }

    fun convert(pcmCampaigns: List<PcmCampaign>): PcmNavViewInfo {
        // Keyed by PcmNavObjectDict id, and each entry is the best campaign seen so far for that
        // slot.
        val pcmViewInfoMap = mutableMapOf<String, PcmNavViewData<Any>>()

        for (pcmCampaign in pcmCampaigns) {
            // Campaigns whose objectId matches no dictionary entry are skipped.
            val obj = PcmNavObjectDict.values().firstOrNull { pcmCampaign.objectId == it.id }
            if (obj != null) {
                val pcmViewData = checkData(pcmViewInfoMap[obj.id], pcmCampaign, obj)
                // A null result leaves the earlier entry in place, so a campaign that ranks lower
                // or fails to parse never erases a slot.
                if (pcmViewData != null) {
                    pcmViewInfoMap[obj.id] = pcmViewData
                }
            }
        }

        return toPcmNavInfo(pcmViewInfoMap)
    }

    private fun <T> checkData(currentData: PcmNavViewData<T>?, campaign: PcmCampaign, obj: PcmNavObjectDict): PcmNavViewData<T>? {
        // A smaller priority number wins, and an empty slot accepts any value. For example, if
        // priorities 5, 3 and 3 arrive in that order, 5 fills the slot, the first 3 replaces it,
        // and the second 3 is rejected because the check is strictly less-than.
        val lastPriority = currentData?.priority ?: Int.MAX_VALUE
        val reader = (obj.reader as? (JSObject) -> T)
        return if (campaign.priority < lastPriority && reader != null) {
            transform(campaign, reader)
        } else {
            null
        }
    }

    private fun <T> transform(
        pcmCampaign: PcmCampaign,
        reader: (JSObject) -> T
    ): PcmNavViewData<T>? {
        // Returns null when the campaign has no data, and logs and returns null when the reader
        // throws, so one bad campaign does not stop the others from being converted.
        return try {
            pcmCampaign.data?.let {
                PcmNavViewData(
                    pcmCampaign.priority,
                    pcmCampaign.campaignId,
                    pcmCampaign.objectId,
                    pcmCampaign.trigger,
                    reader(it)
                )
            }
        } catch (e: Exception) {
            log.error(Exception("Transform is failed, campaignId=${pcmCampaign.campaignId}, objectId=${pcmCampaign.objectId}"))
            null
        }
    }

    /**
     * Slots with no map entry become null, and the arguments must follow PcmNavViewInfo's
     * parameter order.
     */
    private fun toPcmNavInfo(map: Map<String, PcmNavViewData<Any>>): PcmNavViewInfo {
        return PcmNavViewInfo(
            map[PcmNavObjectDict.SHOP_BADGE.id].cast(),
            map[PcmNavObjectDict.SHOP_LABEL.id].cast(),
            map[PcmNavObjectDict.TRAVEL_BADGE.id].cast(),
            map[PcmNavObjectDict.TRAVEL_LABEL.id].cast(),
            map[PcmNavObjectDict.PAYMENT_BADGE.id].cast(),
            map[PcmNavObjectDict.PAYMENT_LABEL.id].cast(),
            map[PcmNavObjectDict.BANK_BADGE.id].cast(),
            map[PcmNavObjectDict.BANK_LABEL.id].cast(),
            map[PcmNavObjectDict.TRANSFERS_BADGE.id].cast(),
            map[PcmNavObjectDict.TRANSFERS_LABEL.id].cast(),
            map[PcmNavObjectDict.PROMO_BADGE.id].cast(),
            map[PcmNavObjectDict.PROMO_LABEL.id].cast(),
            map[PcmNavObjectDict.PUBLICSERVICES_BADGE.id].cast(),
            map[PcmNavObjectDict.PUBLICSERVICES_LABEL.id].cast(),
            map[PcmNavObjectDict.RED_BADGE.id].cast(),
            map[PcmNavObjectDict.RED_LABEL.id].cast(),
            map[PcmNavObjectDict.BONUS_BADGE.id].cast(),
            map[PcmNavObjectDict.BONUS_LABEL.id].cast(),
            map[PcmNavObjectDict.GUIDE_BADGE.id].cast(),
            map[PcmNavObjectDict.GUIDE_LABEL.id].cast(),
            map[PcmNavObjectDict.MAPS_BADGE.id].cast(),
            map[PcmNavObjectDict.MAPS_LABEL.id].cast(),
            map[PcmNavObjectDict.QR_BADGE.id].cast(),
            map[PcmNavObjectDict.QR_LABEL.id].cast()
        )
    }

    /** Each slot's reader (PcmNavObjectDict) made its data of the slot's type. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> PcmNavViewData<Any>?.cast() = this as PcmViewData<T>?
}
