/*
 * Parses a region list reply into groups, status and hash; status and hash may be absent, and
 * groups are read through an optional array getter using RegionGroup.READER.
 */
package kz.garroro.mobile.common.region.model

import kz.garroro.mobile.utils.json.JSObject

data class RegionListResponse(
    val groups: List<RegionGroup> = emptyList(),
    val status: String?,
    val hash: String?
) {
    companion object {
        val READER: (JSObject) -> RegionListResponse = {
            RegionListResponse(
                groups = it.getSafeObjectArrayOpt("groups", RegionGroup.READER),
                status = it.getStringOpt("status"),
                hash = it.getStringOpt("hash")
            )
        }
    }
}
