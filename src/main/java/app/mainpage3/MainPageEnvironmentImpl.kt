package app.mainpage3

import app.miniapp.domain.MainPageEnvironment
import app.url.UrlResolver

/**
 * As a data class, equality and hashCode depend only on urlProvider.
 */
data class MainPageEnvironmentImpl(
    private val urlProvider: UrlResolver,
) : MainPageEnvironment {

    /** Each endpoint's url as the module's url resolver builds it (scheme and path). */
    override val settings: MainPageEnvironment.Settings
        get() = MainPageEnvironment.Settings(urlProvider::resolve)
}
