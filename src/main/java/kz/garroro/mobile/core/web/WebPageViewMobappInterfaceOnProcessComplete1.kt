/*
 * Passes targetUrl as given to jsDelegate.onProcessComplete; a null jsDelegate makes this a no-op.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceOnProcessComplete1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val targetUrl: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onProcessComplete(targetUrl)
    }
}
