package config

/**
 * The base URL a module's Retrofit services are built against: app.di13.DependencyFactory 6 reads
 * [urlProvider] on each resolution and builds the upload API on the URL it gives, so a changed base URL
 * reaches the services created afterwards.
 */
interface BaseUrlConfig {
    val urlProvider: UrlProvider

    /** Gives the current base URL. */
    fun interface UrlProvider {
        fun url(): String
    }
}
