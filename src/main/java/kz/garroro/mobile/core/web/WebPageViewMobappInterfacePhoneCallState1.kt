/*
 * Passes returnCallback unchanged to jsDelegate.phoneCallState; nothing happens when jsDelegate is
 * null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfacePhoneCallState1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val returnCallback: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.phoneCallState(returnCallback)
    }
}
