/*
 * Converts between the Room row and the PcmCampaign model used by PcmStore. Reading wraps the
 * epoch millis in Date, wraps data in JSObject and maps trigger through PcmCampaignTrigger.
 * Writing reverses these steps and stamps the module chosen by the caller.
 */
@file:JvmName("PcmStoreKt")

package kz.garroro.mobile.core.pcm.repos.db.store

import java.util.Date

import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.core.pcm.repos.db.entities.PcmCampaignDb
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.utils.json.JSObject

internal fun PcmCampaignDb.toPcmCampaign(): PcmCampaign =
    PcmCampaign(
        objectId,
        id,
        Date(timestamp),
        JSObject(data),
        priority,
        Date(startDate),
        Date(endDate),
        PcmCampaignTrigger.fromStringValue(trigger),
        rotation,
    )

/**
 * PcmCampaign has no module, so the caller supplies it, and it fills the module column that
 * getPcmCampaigns filters on.
 */
internal fun PcmCampaign.toPcmCampaignDb(moduleName: String): PcmCampaignDb =
    PcmCampaignDb(
        id = campaignId,
        startDate = startDate.time,
        endDate = endDate.time,
        timestamp = timestamp.time,
        data = data?.toString(),
        priority = priority,
        trigger = trigger?.getValue(),
        objectId = objectId,
        module = moduleName,
        rotation = rotation,
    )
