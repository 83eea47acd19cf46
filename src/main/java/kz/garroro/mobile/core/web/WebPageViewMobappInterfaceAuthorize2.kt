/*
 * Forwards functionName and startedFrom to jsDelegate.authorize with a null third argument;
 * nothing happens when jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceAuthorize2(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String,
    private val startedFrom: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.authorize(functionName, startedFrom, null)
    }
}
