/*
 * Decides whether a deep link is redirected; subclasses supply the redirect and fallback URLs.
 * resolve checks exclusions first, so they win over regex matches. Plain URL patterns come last,
 * or the default targets when none are configured.
 */
package miniapp.core

import app.chat.links.AppDeepLink
import app.chat.model2.AppUtils
import links.parseDeepLink
import app.model4.RouteConfigurations
import matching.ReaderUtils

abstract class RedirectRule {
    val defaultList: List<AppDeepLink> = emptyList()

    abstract fun getRedirectUrl(): String

    abstract fun getFallbackUrl(): String

    open fun getDefaultTargets(): List<AppDeepLink> = defaultList

    fun resolve(targetUrl: AppDeepLink, routeConfigurations: RouteConfigurations?): String? {
        if (routeConfigurations?.excludeUrlPatterns?.isNotEmpty() == true &&
            ReaderUtils.findMatch(targetUrl.toString(), routeConfigurations.excludeUrlPatterns) != null
        ) {
            return null
        }
        if (routeConfigurations?.regexUrlPatterns?.isNotEmpty() == true &&
            ReaderUtils.findMatch(targetUrl.toString(), routeConfigurations.regexUrlPatterns) != null
        ) {
            return getRedirectUrl()
        }
        // Only a null urlPatterns list falls back to the defaults; an empty list matches nothing,
        // so resolve returns null.
        val targets = routeConfigurations?.urlPatterns?.map { parseDeepLink(it) } ?: getDefaultTargets()
        return if (targets.any { it.matches2(targetUrl) }) getRedirectUrl() else null
    }
}
