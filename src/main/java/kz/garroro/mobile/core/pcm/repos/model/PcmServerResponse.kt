/*
 * Parses a server response into its campaign list, building each entry under the campaigns key
 * with PcmCampaign.READER.
 */
package kz.garroro.mobile.core.pcm.repos.model

import kz.garroro.mobile.utils.json.JSObject

internal class PcmServerResponse(
    val campaigns: List<PcmCampaign>
) {

    companion object {
        val READER: (JSObject) -> PcmServerResponse = { json ->
            PcmServerResponse(
                json.getSafeObjectArrayOpt("campaigns", PcmCampaign.READER)
            )
        }
    }
}
