/*
 * Pairs a region with the id and name of its group.
 */
package kz.garroro.mobile.common.region.model

data class RegionItem(
    val region: Region,
    val groupId: Long,
    val groupName: String
)
