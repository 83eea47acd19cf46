/*
 * Specialises PcmViewData for navigation menu items, passing priority, campaign id, object id,
 * optional trigger and payload straight to the parent without adding members.
 */
package kz.garroro.mobile.common.navigation.pcm.view.model

import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

class PcmNavViewData<T>(priority: Int, campaignId: String, objectId: String, trigger: PcmCampaignTrigger?, data: T) :
        PcmViewData<T>(priority, campaignId, objectId, trigger, data)
