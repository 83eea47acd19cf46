/*
 * Declares the callbacks that page scripts can trigger on the app side. Each one is open and has a
 * default that does nothing, so a subclass overrides only the requests it serves and silently
 * ignores the rest. Only onGeoNavigationEnabledRequest gives back a value, and several callbacks
 * carry a functionName string that the defaults never use.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.core.web.model.AuthorizeData
import kz.garroro.mobile.core.web.model.WebUserProperties
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams

abstract class WebPageJavascriptDelegate {
    open fun navigate(url: String) = Unit

    open fun onBackNavigation() = Unit

    open fun onProcessFailure() = Unit

    open fun onProcessCanceled() = Unit

    open fun onProcessComplete(targetUrl: String?) = Unit

    /**
     * The only member with a result; the default false refuses geo navigation unless a subclass
     * answers otherwise.
     */
    open fun onGeoNavigationEnabledRequest(): Boolean = false

    /**
     * The height arrives as a String, so an override has to parse it before using it as a number.
     */
    open fun onPageHeightChanged(height: String)  = Unit

    open fun sharePage(url: String) = Unit

    open fun setUserProperties(props: WebUserProperties) = Unit

    open fun changeLocale(locale: String) = Unit

    /**
     * Returns nothing despite its name, so an override cannot answer through the return value and
     * must report the result some other way.
     */
    open fun isAuthorized(functionName: String) = Unit

    open fun authorize(functionName: String, startedFrom: String?, cancelCallback: String?) = Unit

    open fun onChangeLogin(login: String) = Unit

    open fun scanQr(functionName: String, scanInfoText: String) = Unit

    open fun scanCardWebPage(functionName: String) = Unit

    open fun faceCheck(functionName: String, verificationId: String, product: String) = Unit

    open fun onStartReadingSms(timer: Int, functionName: String) = Unit

    open fun onStartSmsReaderConsent(functionName: String) = Unit

    open fun onStopReadingSms() = Unit

    open fun openMenu() = Unit

    open fun setFlagSecure(activate: Boolean) = Unit

    open fun openElevate(tabCode: String, startedFrom: String?) = Unit

    open fun getHistorySearchResult(resultText: String?) = Unit

    open fun openKeyboard() = Unit

    /**
     * Values in the map may be null, so an override must allow for keys that are present with no
     * value.
     */
    open fun getCurrentLocation(parameters: Map<String, String?>) = Unit

    /**
     * Takes a structured AuthorizeData instead of the separate string arguments that authorize
     * receives.
     */
    open fun authorizeV2(authorizeData: AuthorizeData) = Unit

    open fun logServerEvents(events: List<ServerEvent>) = Unit

    open fun logAnalyticEvent(event: SendAnalyticsEvent) = Unit

    open fun logFirebaseNonFatal(name: String, parameters: String?) = Unit

    open fun chooseImage(params: ChooseImageParams) = Unit

    open fun logUserXEvent(event: SendAnalyticsEvent) = Unit

    open fun openGlobalSearch() = Unit

    open fun getAppInfo(functionName: String) = Unit

    open fun phoneCallState(callback: String) = Unit

    open fun pickContact(functionName: String) = Unit
}
