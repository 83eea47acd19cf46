/*
 * Forwards tabCode to jsDelegate.openElevate with null as the second argument; skipped without a
 * jsDelegate.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceOpenElevate1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val tabCode: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.openElevate(tabCode, null)
    }
}
