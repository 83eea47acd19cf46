/*
 * Predicate matching a URL against the target URL captured at construction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

internal class TargetUrlFilter(private val currentTargetUrl: UrlWrap) : (UrlWrap) -> Boolean {
    override fun invoke(it: UrlWrap) = it.matches(currentTargetUrl, false)
}
