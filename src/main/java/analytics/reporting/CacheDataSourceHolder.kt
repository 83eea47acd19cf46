package analytics.reporting

import datasources.CacheDataSource

/**
 * Holds a CacheDataSource so it can be passed around as one distinct type.
 */
class CacheDataSourceHolder(
    val dataSource: CacheDataSource
)
