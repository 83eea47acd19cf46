/*
 * Forwards height, still a string and unparsed, to jsDelegate.onPageHeightChanged; nothing happens
 * when jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewPageActionsInterfaceOnHeightChanged1(
    private val pageActionsInterface: WebPageView.PageActionsInterface,
    private val height: String
) : () -> Unit {
    override fun invoke() {
        pageActionsInterface.webPageView.jsDelegate?.onPageHeightChanged(
            height
        )
    }
}
