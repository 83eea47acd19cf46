/*
 * Predicate telling whether a given URL matches the entrance URL held from construction.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

internal class EntranceUrlFilter(private val url: UrlWrap): (UrlWrap) -> Boolean {
    override fun invoke(entranceUrl: UrlWrap) = entranceUrl.matches(url, false)
}
