/*
 * Predicate matching a URL against the URL fixed at construction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

internal class PageLoadStartedUrlFilter(private val url: UrlWrap) : (UrlWrap) -> Boolean {
    override fun invoke(it: UrlWrap) = it.matches(url, false)
}
