/*
 * Filters the cached region groups to the regions whose name contains the query, ignoring case.
 * Each matching group keeps its name but holds only its matching regions. With no cache, the
 * result is an empty list.
 */
package app.flow2

import app.region.RegionGroup
import app.regions.RegionCache

class RegionSearcher(
    private val regionCacheGateway: RegionCache
) {

    suspend fun searchGroups(searchQuery: String): List<RegionGroup> {
        val cachedRegions = regionCacheGateway.loadRegions()
        val allGroups = cachedRegions?.groups ?: return emptyList()

        val searchResults = buildList {
            allGroups.forEach { originalGroup ->
                val filteredRegions = originalGroup.regions?.filter { region ->
                    region.name.contains(searchQuery, ignoreCase = true)
                }

                // isNullOrEmpty drops both groups whose regions list is null and groups with no
                // matching region.
                if (!filteredRegions.isNullOrEmpty()) {
                    val filteredGroup = RegionGroup(
                        name = originalGroup.name,
                        regions = filteredRegions
                    )
                    add(filteredGroup)
                }
            }
        }

        return searchResults
    }
}
