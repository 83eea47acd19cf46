/*
 * Predicate matching a URL against the configuration's landing URL, which is read again on every
 * call.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

internal class LandingUrlFilter(private val configuration: WebConfiguration): (UrlWrap) -> Boolean {
    override fun invoke(it: UrlWrap) = it.matches(configuration.landingUrl, false)
}
