package analytics.reporting

import app.markers.ApiGateway
import base.error.CheckoutResult

/**
 * Holds a ConfigDataSource so it can be passed around as one distinct type.
 */
class ConfigDataSourceHolder(
    val apiGateway: ApiGateway
) {
    /**
     * Runs one of the held data source's validation calls on it ([block], e.g. `it.getV46(url, data)`),
     * each already mapped to Success or Failure by the gateway's call executor.
     */
    suspend fun chainMapped(block: suspend (ApiGateway) -> CheckoutResult): CheckoutResult =
        block(apiGateway)
}
