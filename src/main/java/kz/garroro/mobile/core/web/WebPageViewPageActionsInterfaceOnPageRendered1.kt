/*
 * Stops both page timers when the page reports it has rendered, then calls setStatus(RENDERED,
 * LOADING).
 */
package kz.garroro.mobile.core.web

internal class WebPageViewPageActionsInterfaceOnPageRendered1(
    private val pageActionsInterface: WebPageView.PageActionsInterface
) : () -> Unit {
    override fun invoke() {
        pageActionsInterface.webPageView.renderTimer.cancel()
        pageActionsInterface.webPageView.loadTimer.cancel()
        // delegate.onPageRendered fires only when setStatus returns true, while the timers above
        // are cancelled either way.
        if (pageActionsInterface.webPageView.setStatus(
                PageLoadStatus.RENDERED,
                PageLoadStatus.LOADING
            )
        ) {
            pageActionsInterface.webPageView.delegate?.onPageRendered()
        }
    }
}
