/*
 * Signals jsDelegate.onBackNavigation with no arguments; nothing happens while jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceOnBackNavigation1(
    private val mobappInterface: WebPageView.MobappInterface
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onBackNavigation()
    }
}
