/*
 * Passes functionName and scanInfoText, in that order, to jsDelegate.scanQr; nothing happens when
 * jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceScanQr1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String,
    private val scanInfoText: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.scanQr(functionName, scanInfoText)
    }
}
