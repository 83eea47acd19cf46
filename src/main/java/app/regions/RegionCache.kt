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

	// Stores the regions as the "regions" entry; a failed write throws
	fun saveRegions(regions: RegionGroupsData) = dataSource.save("regions", regions)
}
