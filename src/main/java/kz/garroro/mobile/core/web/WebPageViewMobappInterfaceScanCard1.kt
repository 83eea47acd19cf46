/*
 * Forwards functionName to jsDelegate.scanCardWebPage; the call is skipped when jsDelegate is
 * null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceScanCard1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.scanCardWebPage(functionName)
    }
}
