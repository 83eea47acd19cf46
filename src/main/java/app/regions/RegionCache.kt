package app.regions

import app.cache7.CacheStore
import app.region.RegionGroupsData

class RegionCache(val dataSource: CacheStore) {

	// Reads the cached "regions" entry; failures are logged and give null
	fun loadRegions(): RegionGroupsData? {
		// The entry key is "regions" and the factory builds RegionGroupsData from the stored
		// entry.
		return dataSource.load("regions", RegionGroupsData.factory)
	}
}
