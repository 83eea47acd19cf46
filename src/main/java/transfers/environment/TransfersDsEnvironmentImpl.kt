package transfers.environment

import api.config.ApiConf
import api.config.ApiConfProvider
import api.mapper.toApiConf
import app.miniapp.domain.DsEnvironment
import app.miniapp.domain.ServiceDomain
import app.url.UrlResolver

internal data class TransfersDsEnvironmentImpl(
    private val urlProvider: UrlResolver,
    private val apiConfProvider: ApiConfProvider,
) : ApiConfProvider by apiConfProvider, DsEnvironment {

    override val baseUrl: String
        get() {
            val domain = ServiceDomain.AppDomain
            // Falls back to the resolver's scheme when no mini-app config or base URL is found.
            return getMiniAppConf(TRANSFER_MINIAPP, TRANSFER_MODULE)?.baseUrl ?: urlProvider.scheme
        }

    override val paths: ApiConf
        get() {
            val domain = ServiceDomain.AppDomain
            // Path lookups are delegated to the URL resolver, while the config comes from the
            // transfers mini-app entry.
            return getMiniAppConf(TRANSFER_MINIAPP, TRANSFER_MODULE).toApiConf(
                urlProvider::getPath,
                urlProvider::getFullPath,
            )
        }

    private companion object {
        /**
         * These keys must match the names under which the config is registered.
         */
        const val TRANSFER_MINIAPP = "transfersMiniapp"
        const val TRANSFER_MODULE = "Transfer Services"
    }
}
