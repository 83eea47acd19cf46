package analytics.reporting

import app.markers.ApiGateway

/**
 * Holds a ConfigDataSource so it can be passed around as one distinct type.
 */
class ConfigDataSourceHolder(
    val apiGateway: ApiGateway
)
