package kz.garroro.mobile.core.web

import android.net.Uri
import android.webkit.CookieManager
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.badge.model.BadgeData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.util.android.Res

/**
 * Provides methods for managing web page cookies in a web view.
 *
 * @property cookieManager [CookieManager] - The Android CookieManager instance used internally.
 */
class WebPageCookieManager private constructor(
    private val cookieManager: CookieManager,
) {

    private val log = Log(this)

    /**
     * Applies cookies for a specific URL to the WebView, including user info, mobile app indicators, region settings, etc.
     *
     * @param uri [Uri] - The URI to apply cookies.
     * @param config [CookieConfig] (nullable) - The optional cookie configuration parameters.
     * @param selectedRegionId [String] (nullable) - The optional transaction region id.
     */
    @Suppress("ComplexCondition")
    fun applyCookies(uri: Uri, config: CookieConfig?, selectedRegionId: String?) {
        // Cookies are set per origin: path, query and fragment are dropped, so every page of the
        // same scheme and host shares one set.
        val url = "${uri.scheme}://${uri.authority}"
        log.info { "manageCookies for domain: $url" }

        if (userUnit.userController.authorized) {
            // The Secure and HttpOnly attributes are left off for plain http, since a Secure
            // cookie cannot be stored through an http URL.
            val ticketCookieFormat = if (uri.scheme == "http") {
                "%s=%s"
            } else {
                "%s=%s; Secure; HttpOnly"
            }
            // If userInfo is null while authorized, String.format writes the literal text "null"
            // as the ticket value.
            val ssoCookie = String.format(
                ticketCookieFormat,
                SSO_COOKIE_KEY,
                userUnit.userController.userInfo?.ssoTicket
            )

            cookieManager.setCookie(url, ssoCookie)
            log.info("Set SSO cookie")
        }

        cookieManager.setCookie(url, MOBILE_APP_COOKIE)
        cookieManager.setCookie(url, getDefaultRegionCookie())
        cookieManager.setCookie(url, getMobappVersionCookie())
        cookieManager.setCookie(url, getDeviceIdCookie())
        cookieManager.setCookie(url, getInstallIdCookie())
        cookieManager.setCookie(url, getRetrieverIdCookie())
        cookieManager.setCookie(url, getMobileVersionCookie())
        cookieManager.setCookie(url, getMobileBuildCookie())
        cookieManager.setCookie(url, getShowBurgerBadgeCookie())
        cookieManager.setCookie(url, getUserTypeCookie())
        cookieManager.setCookie(url, getLocaleCookie())

        // The region cookie is written only when both selectedRegionId and config.regionCookie are
        // non-null; the destructured pair is (value, key), so the config supplies the cookie name
        // and the region id supplies its value.
        checkNotNull(selectedRegionId, config?.regionCookie)?.let { (value, key) ->
            val cookie = "$key=$value"
            cookieManager.setCookie(url, cookie)
            log.info("Set region cookie: $cookie")
        }

        // Config cookies are set last, so one that reuses a name set above replaces that value for
        // this origin.
        config?.defaultCookies.orEmpty().forEach { value ->
            cookieManager.setCookie(url, value)
            log.info("Set cookie: $value")
        }
    }

    /**
     * Removes session cookies asynchronously, using a [DeferrableResult] to track the operation's result.
     *
     * @return [DeferredResult] - A deferred result object.
     */
    fun removeSessionCookies(): DeferredResult<Unit> {
        // The deferred resolves only when the platform invokes the removal callback; nothing here
        // rejects it.
        val removeCookiesResult = DeferrableResult<Unit>()
        cookieManager.removeSessionCookies {
            removeCookiesResult.resolve(Unit)
        }
        return removeCookiesResult.deferred
    }

    /**
     * Retrieves all of the cookies for a given URL.
     *
     * @param url [String] - The URL for which to retrieve cookies.
     * @return [String] (nullable) - A string of cookies, or null if there are no cookies.
     */
    fun getCookies(url: String): String? {
        return cookieManager.getCookie(url)
    }

    /**
     * Asynchronously flushes the cookies to disk.
     */
    fun flush() {
        // Flushing writes to disk, so it runs off the calling thread; callers do not wait for it
        // to finish.
        BackgroundDispatcher.execute {
            cookieManager.flush()
        }
    }

    /**
     * Retrieves a default region cookie string using the selected region id.
     */
    private fun getDefaultRegionCookie() =
        "$DEFAULT_REGION_COOKIE_KEY=${paymentsUnit.paymentRegionController.getSelectedRegion()?.id}"

    /**
     * Retrieves a mobile app version cookie string from app resources.
     */
    private fun getMobappVersionCookie() = "$MOB_APP_VERSION_COOKIE_KEY=${Res.integer(R.integer.mobapp_version)}"

    /**
     * Retrieves a device ID cookie string.
     */
    private fun getDeviceIdCookie() = "$DEVICE_ID_COOKIE_KEY=${meta.deviceId}"

    /**
     * Retrieves an install ID cookie string.
     */
    private fun getInstallIdCookie() = "$INSTALL_ID_COOKIE_KEY=${meta.installId}"

    /**
     * Retrieves a retriever ID cookie string from app resources.
     */
    private fun getRetrieverIdCookie() = "$RETRIEVER_ID_COOKIE_KEY=${Res.string(R.string.retriever_id)}"

    /**
     * Retrieves a burger badge cookie string based on badge data.
     */
    private fun getShowBurgerBadgeCookie(): String {
        // The badge data is cast without a check, so a value of another type throws
        // ClassCastException; a false or null flag yields "false".
        return "${SHOW_BURGER_COOKIE_KEY}=${(messengerUnit.badgeManager.observer.data as BadgeData).isBurgerDotShown().takeIf { it }?.toString() ?: "false"}"
    }

    /**
     * Retrieves a mobile app version cookie string excluding the suffix.
     */
    private fun getMobileVersionCookie(): String {
        val appVersion = meta.appVersion
        // The version is cut at the first '-': "5.12.1-beta" becomes "5.12.1", and a version
        // without '-' is used whole. A null appVersion gives the text "null".
        val index = appVersion?.indexOfFirst { it == '-' }?.takeIf { it >= 0 }
        return "${MOBILE_VERSION_COOKIE}=${index?.let { appVersion?.substring(0, it) } ?: appVersion}"
    }

    /**
     * Retrieves a build cookie string from app meta.
     */
    private fun getMobileBuildCookie() = "${MOBILE_BUILD_COOKIE}=${meta.appBuild}"

    /**
     * Retrieves the user type preference and creates a cookie string.
     */
    private fun getUserTypeCookie() = "$USER_TYPE_COOKIE_KEY=${UserPreferences.getUserType().value}"

    /**
     * Retrieves the current locale preference and creates a cookie string.
     */
    private fun getLocaleCookie() = "$LOCALE_COOKIE=${LocaleManager.locale.value}"

    companion object {
        private const val DEFAULT_REGION_COOKIE_KEY = "garroro-payment-region"
        /**
         * A full cookie string with attributes rather than a bare key; max-age is in seconds,
         * 25920000 being 300 days.
         */
        private const val MOBILE_APP_COOKIE = "is_mobile_app=true;max-age=25920000"
        private const val MOB_APP_VERSION_COOKIE_KEY = "mobapp_version"
        private const val DEVICE_ID_COOKIE_KEY = "deviceID"
        private const val RETRIEVER_ID_COOKIE_KEY = "retrieverId"
        private const val INSTALL_ID_COOKIE_KEY = "installID"
        private const val SSO_COOKIE_KEY = "ticket"
        private const val MOBILE_VERSION_COOKIE = "ma_ver"  // mobile app version
        private const val MOBILE_BUILD_COOKIE = "ma_bld"    // mobile app build number
        private const val SHOW_BURGER_COOKIE_KEY = "showBurgerBadge"  // show/hide messages dot
        private const val USER_TYPE_COOKIE_KEY = "userType"  // user type
        private const val LOCALE_COOKIE = "locale"  // user locale code

        /**
         * Stays null while creation keeps failing, so every later call retries construction.
         */
        private var instanceField: WebPageCookieManager? = null

        /**
         * Creates and returns the instance of [WebPageCookieManager] or null if managing cookies is unavailable.
         *
         * @return [WebPageCookieManager] (nullable) - The instance of WebPageCookieManager, or null.
         */
        @Suppress("SwallowedException", "TooGenericExceptionCaught")
        fun getInstance(): WebPageCookieManager? {
            // The check and assignment are not synchronized, so concurrent first calls may each
            // build an instance and clear session cookies.
            if (instanceField == null) {
                try {
                    instanceField = WebPageCookieManager(CookieManager.getInstance())
                    // Session cookies are cleared once, on first creation, and the result is not
                    // awaited, so cookies set right after may race with the removal.
                    instanceField?.removeSessionCookies()
                } catch (e: Exception) {
                    // CookieManager.getInstance can throw while the WebView provider is
                    // unavailable; the failure is logged and null is returned instead of crashing.
                    Log(this).error(
                        Exception(
                            "Unexpected exception occurred when tried to get instance of cookie manager. " +
                                "Probably webview is updating.",
                            e
                        )
                    )
                }
            }
            return instanceField
        }
    }
}
