package analytics.reporting

import app.markers.ApiGatewayAlt

/**
 * Holds a CacheDataSource so it can be passed around as one distinct type.
 */
class CacheDataSourceHolder(
    val apiGatewayAlt: ApiGatewayAlt
)
