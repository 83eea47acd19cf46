/*
 * Forwards functionName, startedFrom and cancelCallback unchanged to jsDelegate.authorize, filling
 * all three arguments; the call is skipped when jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceAuthorize3(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String,
    private val startedFrom: String,
    private val cancelCallback: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.authorize(
            functionName, startedFrom, cancelCallback
        )
    }
}
