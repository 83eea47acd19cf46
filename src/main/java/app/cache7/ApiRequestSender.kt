/*
 * Posts a region-group lookup keyed by a phone hash to the regions API and wraps the result as a
 * CheckoutResult. Headers come from one of two sources: the route's own header list, resolved
 * through the header factory and merged with the route's default headers, or a fixed set built
 * once when the object is created. An API version header is then added. Any exception is logged
 * and turned into a Failure.
 */
package app.cache7

import android.content.Context
import app.di14.ResourceHolder
import app.lanlerex.KoinOwner
import app.lanlerex.KoinScope
import app.net.headers.RequestHeaders as ClientFactory
import app.net.client.HeaderName
import app.regions.RegionsApi
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import region.dtos.GetRegionGroupRequest
import region.dtos.Request
import region.dtos.RegionsResponse
import region.environment.RegionEnvironmentImpl

class ApiRequestSender(
    private val context: Context,
    private val retrofitProvider: ClientFactory,
    private val dataSource: RegionsApi,
    private val regionEnvironment: RegionEnvironmentImpl
) : KoinOwner {

    /**
     * These headers are resolved once, at construction, and are used only when the route defines
     * no header list of its own.
     */
    private val headers = retrofitProvider.headersOf(
        HeaderName.Token,
        HeaderName.Locale,
        HeaderName.RequestId,
        HeaderName.InstallId,
        HeaderName.PlatformType,
        HeaderName.AppVersion,
        HeaderName.AppBuild,
        HeaderName.PlatformVersion,
        HeaderName.DeviceId,
        HeaderName.DeviceBrand,
        HeaderName.IpAddress
    )

    /**
     * A null phone is passed through unchanged as the request hash.
     */
    suspend fun send(phone: String?): CheckoutResult {
        return try {
            val headersRoute = regionEnvironment.createRoutes().kspHeaders
            val dataRoute = headersRoute?.map { it.toString() }?.toTypedArray()
            val responseHeaders = mutableMapOf<String, String>()
            // Use the region's own header set when it defines one, else the default headers.
            if (dataRoute != null) {
                // With Kotlin's map plus, the route's default headers win over resolved headers
                // that share a key.
                responseHeaders.putAll(
                    retrofitProvider.resolveHeaders(*dataRoute) +
                        (regionEnvironment.createRoutes().defaultHeaders?.mapValues { it.value.toString() } ?: emptyMap())
                )
            } else {
                responseHeaders.putAll(headers)
            }
            // This is set after both header sources are merged, so it replaces any X-API-VERSION
            // value they supplied.
            responseHeaders["X-API-VERSION"] = "1.0"

            val response: RegionsResponse = dataSource.post(
                url = regionEnvironment.createRoutes().url,
                headers = responseHeaders,
                requestData = GetRegionGroupRequest(
                    request = Request(
                        hash = phone
                    )
                )
            )

            Success(response.toResponseData())
        } catch (e: Exception) {
            errorLogger().log(e)
            Failure(BaseError.toBaseError(context, e))
        }
    }

    override fun getKoin(): KoinScope = ResourceHolder.koin.value
}
