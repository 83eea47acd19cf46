/*
 * Passes the locale string unchanged to jsDelegate.changeLocale; no call happens when jsDelegate
 * is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceChangeLocale1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val locale: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.changeLocale(locale)
    }
}
