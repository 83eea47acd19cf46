package app.wallet

import api.config.ApiConfProvider
import app.miniapp.domain.MiniAppEnvironment
import app.url.UrlResolver

/**
 * The wallet module's environment, as ModuleFactory builds it for its app domain (ordinal 53): the
 * module's URL resolver, and the API configuration that every config lookup goes to.
 */
data class WalletEnvironmentImpl(
    val urlProvider: UrlResolver,
    val apiConfProvider: ApiConfProvider,
) : ApiConfProvider by apiConfProvider, MiniAppEnvironment
