/*
 * Passes url as given to jsDelegate.sharePage; nothing happens when jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceSharePage1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.sharePage(url)
    }
}
