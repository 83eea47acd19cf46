package analytics.reporting

import datasources.ConfigDataSource

/**
 * Holds a ConfigDataSource so it can be passed around as one distinct type.
 */
class ConfigDataSourceHolder(
    val dataSource: ConfigDataSource
)
