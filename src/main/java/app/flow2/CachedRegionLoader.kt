/*
 * Returns the region list, using the cache while its stored timestamp has not yet passed and
 * otherwise asking the network. The network call gets the cached content's hashCode, and the cache
 * is saved only when the reply sets needUpdate. The cache is read before the network call, so a
 * reply without an update returns the same cached regions whose hash was sent. A failed cache save
 * is passed to handleError and does not turn the result into a failure.
 */
package app.flow2

import app.cache7.ApiRequestSender
import app.region.RegionGroupData
import app.regions.RegionCache
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success

class CachedRegionLoader(
    private val regionGateway: ApiRequestSender,
    private val regionCacheGateWay: RegionCache
) {

    suspend fun fetchRegions(): CheckoutResult {
        // Load current cached regions
        val currentCachedRegions = regionCacheGateWay.loadRegions()
        // A missing "regions" entry gives a timestamp of 0, which is always earlier than the
        // current time, so the cache counts as expired and the network is asked.
        val cacheEntry = regionCacheGateWay.dataSource.entries["regions"]
        val cacheTimestamp = cacheEntry?.updateDate ?: 0L

        // The cached regions stay usable until the stored timestamp has passed
        val cacheIsValid = currentCachedRegions != null &&
                cacheTimestamp >= System.currentTimeMillis()

        if (cacheIsValid) {
            return Success(data = RegionGroupData(
                data = currentCachedRegions,
                error = null
            ))
        }

        // Fetch from network with content hash
        val networkResult = regionGateway.send(currentCachedRegions?.hashCode)

        // A network failure is passed on as is; expired cached regions are not used as a fallback.
        return when (networkResult) {
            is Failure -> {
                Failure(error = networkResult.error)
            }
            is Success -> {
                val regionGroupData = (networkResult.data as RegionGroupData).data

                // When needUpdate is null or false, the cached regions are returned, and these can
                // be null if nothing was cached.
                if (regionGroupData?.needUpdate == true) {
                    runCatching {
                        // Save new regions to cache
                        regionCacheGateWay.saveRegions(regionGroupData)
                    }.onFailure { error ->
                        handleError(gateway = regionCacheGateWay.dataSource, error = error)
                    }

                    Success(data = RegionGroupData(
                        data = regionGroupData,
                        error = null
                    ))
                } else {
                    Success(data = RegionGroupData(
                        data = currentCachedRegions,
                        error = null
                    ))
                }
            }
        }
    }
}
