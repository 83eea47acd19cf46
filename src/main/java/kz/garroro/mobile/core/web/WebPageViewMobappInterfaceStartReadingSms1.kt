/*
 * Passes timer and functionName, in that order, to jsDelegate.onStartReadingSms; timer goes
 * through as given.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceStartReadingSms1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val timer: Int,
    private val functionName: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onStartReadingSms(
            timer, functionName
        )
    }
}
