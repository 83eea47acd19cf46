/*
 * Supplies the transfers data source with its base URL and endpoint paths, read from the "Transfer
 * Services" entry of the transfers miniapp service configuration. The other ApiConfProvider
 * members are delegated to the supplied provider.
 */
package transfers.environment

import api.config.EndpointList
import api.config.ApiConfProvider
import app.call.status.toUrlDictionary
import app.miniapp.domain.AppDomain
import app.miniapp.domain.DsEnvironment
import app.url.UrlResolver

internal data class TransfersDsEnvironmentImpl(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider,
) : ApiConfProvider by apiConfProvider, DsEnvironment {

    override val baseUrl: String
        get() {
            val domain = AppDomain.AppDomain
            // When the service entry or its scheme is missing, the base URL falls back to the
            // resolver's default scheme.
            return getService(TRANSFER_MINIAPP, TRANSFER_MODULE)?.scheme ?: urlProvider.getScheme()
        }

    override val paths: EndpointList
        get() {
            val domain = AppDomain.AppDomain
            // Builds the endpoint list from the service entry, using the resolver's path and
            // full-path functions to form each URL.
            return getService(TRANSFER_MINIAPP, TRANSFER_MODULE).toUrlDictionary(
                urlProvider::getPath,
                urlProvider::getFullPath,
            )
        }

    /** [paths] under the name the transfer subscription requests call it by. */
    fun endpoints(): EndpointList = paths

    /**
     * These two names together select the service entry that both properties read.
     */
    private companion object {
        const val TRANSFER_MINIAPP = "transfersMiniapp"
        const val TRANSFER_MODULE = "Transfer Services"
    }
}
