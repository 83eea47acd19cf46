/*
 * Forwards tabCode and startedFrom to jsDelegate.openElevate; unlike OpenElevate1, the second
 * argument is not null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceOpenElevate2(
    private val mobappInterface: WebPageView.MobappInterface,
    private val tabCode: String,
    private val startedFrom: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.openElevate(tabCode, startedFrom)
    }
}
