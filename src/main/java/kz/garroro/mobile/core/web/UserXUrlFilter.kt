/*
 * Predicate matching a URL against the URL supplied at construction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

internal class UserXUrlFilter(private val url: UrlWrap) : (UrlWrap) -> Boolean {
    override fun invoke(userXUrl: UrlWrap) = userXUrl.matches(url, false)
}
