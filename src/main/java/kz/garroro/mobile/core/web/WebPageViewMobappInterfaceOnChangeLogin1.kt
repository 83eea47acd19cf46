/*
 * Passes login unchanged to jsDelegate.onChangeLogin; the call is skipped when jsDelegate is null.
 */
package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceOnChangeLogin1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val login: String
) : () -> Unit {
    override fun invoke() {
        mobappInterface.webPageView.jsDelegate?.onChangeLogin(login)
    }
}
