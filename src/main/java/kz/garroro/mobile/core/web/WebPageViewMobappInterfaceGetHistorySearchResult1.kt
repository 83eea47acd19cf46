/*
 * Forwards resultText unchanged to jsDelegate.getHistorySearchResult; nothing happens while
 * jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceGetHistorySearchResult1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val resultText: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.getHistorySearchResult(resultText)
    }
}
