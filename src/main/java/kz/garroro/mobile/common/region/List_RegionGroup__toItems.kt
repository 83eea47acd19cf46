/*
 * Flattens region groups into one list of region items, keeping the order of groups and of regions
 * within each group.
 */
package kz.garroro.mobile.common.region

import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.model.RegionItem

fun List<RegionGroup>.toItems(): List<RegionItem> {
    val items = ArrayList<RegionItem>()
    for (groupIndex in this.indices) {
        val group = this[groupIndex]
        for (region in group.regions) {
            // Each item gets its group's position as a Long and the group name, with a null name
            // turned into an empty string; for example, groups A(r1, r2) and B(r3) give r1/0/A,
            // r2/0/A and r3/1/B.
            items.add(RegionItem(region, groupIndex.toLong(), group.name ?: ""))
        }
    }
    return items
}
