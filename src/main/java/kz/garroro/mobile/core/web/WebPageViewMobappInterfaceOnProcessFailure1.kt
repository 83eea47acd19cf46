/*
 * Calls jsDelegate.onProcessFailure with no arguments; a null jsDelegate makes this a no-op.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceOnProcessFailure1(
    private val mobappInterface: WebPageView.MobappInterface
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onProcessFailure()
    }
}
