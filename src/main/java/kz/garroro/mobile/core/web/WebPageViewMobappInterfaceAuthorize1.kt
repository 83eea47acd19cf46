/*
 * Forwards functionName to jsDelegate.authorize with null for the other two arguments; nothing
 * happens when jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceAuthorize1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.authorize(functionName, null, null)
    }
}
