package kz.garroro.mobile.core.web

internal class WebPageViewMobappInterfaceSetFlagSecure1(
    private val mobappInterface: WebPageView.MobappInterface,
    private val activate: String
) : () -> Unit {
    override fun invoke() {
        //isSecure - true, 1, а также любое значение без false и 0 (например enable, enabled)
        val isSecure = activate.contains("true") || activate.contains("1") || !(activate.contains("false") || activate.contains("0"))
        mobappInterface.webPageView.jsDelegate?.setFlagSecure(isSecure)
    }
}
