/*
 * Builds the header map for requests by combining device and session headers from a ClientFactory
 * with an API version header and an optional feature list. Dependencies resolve from the container
 * returned by ServiceLocator rather than the default global Koin.
 */
package international.transfers.common

import app.miniapp4.ServiceLocator
import app.net.headers.RequestHeaders
import client.ClientFactory
import app.net.headers.HeaderName
import app.text.join
import java.util.Collections.singletonMap as toSingleMap
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class HeadersProvider : KoinComponent {

    /**
     * KoinComponent.get() resolves through this container.
     */
    override fun getKoin(): Koin {
        return ServiceLocator.get()
    }

    fun buildHeaders(apiVersion: String, features: List<String>?): Map<String, String> {
        // The resolved ClientFactory must also implement RequestHeaders, or this cast throws
        // ClassCastException.
        val clientFactory = get<ClientFactory>() as RequestHeaders
        val baseHeaders = clientFactory.headersOf(
            HeaderName.InstallId,
            HeaderName.DeviceBrand,
            HeaderName.DeviceId,
            HeaderName.RequestId,
            HeaderName.Token,
            HeaderName.DeviceModel,
            HeaderName.TimeZone,
            HeaderName.AppVersion,
            HeaderName.ScreenHeight,
            HeaderName.PlatformType,
            HeaderName.AuthTicket,
            HeaderName.IpAddress,
            HeaderName.Locale,
            HeaderName.ScreenWidth,
            HeaderName.CallState,
            HeaderName.AppBuild,
            HeaderName.PlatformVersion,
        )
        val apiHeader = mapOf("X-Api-Version" to apiVersion)
        val featuresHeader = features?.let {
            toSingleMap("X-Features", features.join())
        } ?: emptyMap()
        // Map plus lets later maps win on duplicate keys. A null features list adds no X-Features
        // header.
        return baseHeaders + apiHeader + featuresHeader
    }
}
