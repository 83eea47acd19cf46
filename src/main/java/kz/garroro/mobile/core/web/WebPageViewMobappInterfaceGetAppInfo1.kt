/*
 * Forwards functionName to jsDelegate.getAppInfo; does nothing if jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceGetAppInfo1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.getAppInfo(functionName)
    }
}
