package kz.garroro.mobile.core.web

private class WebPageViewMobappInterfaceStopReadingSms1(
    private val mobappInterface: WebPageView.MobappInterface,
) : () -> Unit {
    /**
     * Stops SMS reading; takes no arguments.
     */
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onStopReadingSms()
    }
}
