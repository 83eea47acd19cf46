/*
 * Calls jsDelegate.openKeyboard with no arguments; nothing happens without a jsDelegate.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceOpenKeyboard1(
    private val mobappInterface: WebPageView.MobappInterface
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.openKeyboard()
    }
}
