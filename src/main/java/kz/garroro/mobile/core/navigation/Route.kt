/*
 * Base for URL routes. Each subclass gives path patterns, a navigation item id and a target
 * factory; parse returns the target for the first pattern that matches, or null.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap

abstract class Route(patternUriList: Array<String>) {
    abstract val navigationItemId: Int

    open val domain = ConfigurationController.webviewDomain
    /**
     * Lazy, so the domain is read after subclass init; reading an overridden domain in the
     * constructor would see it unset.
     */
    protected open val patternUriList by lazy { patternUriList.toUrlWrap(domain) }

    // The same patterns resolved against every trusted URL
    private val debugPatternUriList = ConfigurationController.trustedUrl.flatMap {
        patternUriList.toUrlWrap(it.toString())
    }

    /**
     * Stops at the first matching pattern. A URL that matches none gives null, and the caller
     * moves on to the next route.
     */
    fun parse(targetUrl: UrlWrap, startFromUrl: String? = null, title: String? = null): Target? {
        patternUriList.forEach {
            if (it.matches(targetUrl, false)) {
                return createTarget(targetUrl, startFromUrl, title)
            }
        }

        return null
    }

    abstract fun createTarget(targetUrl: UrlWrap? = null, startFromUrl: String? = null, title: String? = null): Target
}
