/*
 * Forwards functionName to jsDelegate.isAuthorized; the call is skipped when jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceIsAuthorized1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.isAuthorized(functionName)
    }
}
