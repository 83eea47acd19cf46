/*
 * Stops the render and load timers and hands url to jsDelegate.navigate, but only when
 * isTrusted(null) returns true for it.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.toUrlWrap

internal class WebPageViewMobappInterfaceNavigate1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        // Otherwise nothing happens: the timers keep running and no log is written.
        if(url.toUrlWrap().isTrusted(null)) {
            mobappInterface.webPageView.renderTimer.cancel()
            mobappInterface.webPageView.loadTimer.cancel()
            mobappInterface.webPageView.jsDelegate?.navigate(url)
        }
    }
}
