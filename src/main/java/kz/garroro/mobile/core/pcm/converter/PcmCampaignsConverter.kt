/*
 * Contract for turning one object's campaigns plus its optional JSON config into converted data,
 * or null when nothing should be shown.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.utils.json.JSObject

interface PcmCampaignsConverter {
    fun convert(campaigns: List<PcmCampaign>, config: JSObject?): PcmConvertData?
}
