package app.network

/**
 * Tells whether a URL may be opened: it must match one of the trusted patterns the app settings
 * give (app.storage2.TrustedUrlChecker). Resolved from Koin by the mini-app URL filter.
 */
interface NetworkStateRepository {

    /** Throws kz.garroro.mobile.feature_security.api.UntrustedUrlException when [source] is not trusted. */
    fun checkUrl(source: String)

    /** Whether [source] is trusted: [checkUrl] passes. */
    fun isTrusted(source: String): Boolean
}
