/*
 * Forwards functionName to jsDelegate.onStartSmsReaderConsent; nothing happens when jsDelegate is
 * null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceStartSmsReaderConsent1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val functionName: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onStartSmsReaderConsent(functionName)
    }
}
