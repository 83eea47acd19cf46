/*
 * Calls jsDelegate.onProcessCanceled with no arguments; a null jsDelegate makes this a no-op.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceOnProcessCanceled1(
    private val mobappInterface: WebPageView.MobappInterface
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onProcessCanceled()
    }
}
