/*
 * Holds one campaign entry: an object id, its campaign type and a config name.
 */
package kz.garroro.mobile.core.pcm.converter.model

class PcmCampaignItem(val objectId: String, val type: PcmCampaignType, val configName: String)
