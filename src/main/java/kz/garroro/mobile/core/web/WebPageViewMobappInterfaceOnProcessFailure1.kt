package kz.garroro.mobile.core.web

private class WebPageViewMobappInterfaceOnProcessFailure1(
    private val mobappInterface: WebPageView.MobappInterface
) : () -> Unit {
    /**
     * Reports process failure with no details attached.
     */
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onProcessFailure()
    }
}
