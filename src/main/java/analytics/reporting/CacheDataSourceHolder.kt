package analytics.reporting

import app.markers.ApiGatewayAlt
import app.transfer.validate.ValidateTransferData
import base.error.CheckoutResult

/**
 * Holds a CacheDataSource so it can be passed around as one distinct type.
 */
class CacheDataSourceHolder(
    val apiGatewayAlt: ApiGatewayAlt
) {
    /**
     * Posts the transfer [data] to [url] through the held gateway's transfer check (ApiGatewayAlt.getV48),
     * already mapped to Success or Failure.
     */
    suspend fun loadData(url: String, data: ValidateTransferData): CheckoutResult = apiGatewayAlt.getV48(url, data)
}
