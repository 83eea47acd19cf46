/*
 * Generic display wrapper pairing a payload of type T with campaign ids, priority, trigger and
 * rotation.
 */
package kz.garroro.mobile.core.pcm.view.model

import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger

open class PcmViewData<T>(
    val priority: Int,
    val campaignId: String,
    val objectId: String,
    val trigger: PcmCampaignTrigger?,
    val data: T,
    val rotation: Boolean = false,
)
