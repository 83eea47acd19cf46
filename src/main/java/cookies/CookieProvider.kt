/*
 * Builds cookie strings for a web page from session, auth, device and app data, each paired with
 * the page's scheme and authority. buildCookie maps one cookie name to a "name=value" string or
 * null, reading the shared stores on every call. resolve chooses the names, either the config's
 * kspCookies or a fixed default list. It then appends started_from, region and config default
 * cookies and logs their names. CookieRepository calls buildCookie with the same default list.
 */
package cookies

import android.net.Uri
import app.auth.AuthState
import app.auth.AuthStore
import app.call.status.UiHelpers.Companion.pairIfNotNull
import app.core.Mobapp
import app.network3.ComponentHolder
import app.ui.host.MiniAppCookieManager
import app.logging.wrapClassOf
import app.model4.CookieConfig
import app.parcel17.FullScreenMode
import session.SessionStore as UserSession
import util.dpToPx as toPx
import cookies.CookieKey as HTTP

object CookieProvider : UrlResolver {

    fun buildCookie(cookie: String, uri: Uri, mode: FullScreenMode? = null, region: String? = null): Pair<String, String>? {
        val scheme = "${uri.scheme}://${uri.authority}"
        val setCookieKey = HTTP.SSO_COOKIE_KEY

        val cookieValue = when (cookie) {
            "is_mobile_app" -> "is_mobile_app=true;max-age=25920000"
            "ticket",
            "secureTicket" -> {
                // Both "ticket" and "secureTicket" yield a cookie named ticket, marked Secure and
                // HttpOnly, and nothing when there is no session token.
                val ticketCookie = if (UserSession.token() != null) { String.format("%s=%s; Secure; HttpOnly", "ticket", UserSession.token()) } else null
                ticketCookie
            }
            "mobapp_version" -> {
                val api = Mobapp.api
                val context = api.context
                val resources = context.resources
                val integer = resources.getInteger(2131427392)
                "mobapp_version=$integer"
            }
            "deviceId" -> {
                val deviceId = ComponentHolder.getComponent().deviceId
                "deviceId=$deviceId"
            }
            "installId" -> {
                val installId = ComponentHolder.getComponent().installId
                "installId=$installId"
            }
            "extInstallId" -> {
                val extInstallId = ComponentHolder.getComponent().extInstallId
                "extInstallId=$extInstallId"
            }
            "retrieverId" -> {
                val api = Mobapp.api
                val context = api.context
                val string = context.getString(2131952901)
                "retrieverId=$string"
            }
            "garroro-payment-region" -> {
                val api = Mobapp.api
                val paymentRegion = api.paymentRegion()
                "garroro-payment-region=$paymentRegion"
            }
            "ma_ver" -> {
                // A version "2.5.1-rc" gives "ma_ver=2.5.1", and a null version is written as
                // "ma_ver=null".
                val appVersion = ComponentHolder.getComponent().appVersion
                // Версия без суффикса после '-'
                val maVer = appVersion?.substringBefore('-')
                "ma_ver=$maVer"
            }
            "ma_bld" -> {
                val appBuild = 731
                "ma_bld=${appBuild}"
            }
            "userType" -> {
                val userType = UserSession.userType()
                "userType=${userType}"
            }
            "locale" -> {
                val api = Mobapp.api
                val locale = api.locale()
                "locale=$locale"
            }
            "ma_platform_type" -> {
                "ma_platform_type=ANDROID"
            }
            "ma_platform_ver" -> {
                val platformVersion = ComponentHolder.getComponent().platformVersion
                "ma_platform_ver=$platformVersion"
            }
            "pd" -> {
                val pdValue = UserSession.pd()
                val pd: String? = if (pdValue != null) { "pd=${pdValue}" } else null
                pd
            }
            "sh" -> {
                // The cast throws if the state is not an AuthState; a null session or hash omits
                // the cookie.
                val sessionHash = (AuthStore.get().state as AuthState).session?.sessionHash
                val sh: String? = if (sessionHash != null) { "sh=${sessionHash}" } else null
                sh
            }
            "insets" -> {
                // A null or other mode gives "0-0". TOP sends only the first cached value and
                // BOTTOM only the second, each converted with toPx and the other side 0.
                val insets: String = when (mode) {
                    FullScreenMode.BOTH -> {
                        // A missing cached pair prints as "null", for example "null-null" in
                        // BOTH mode.
                        val cachedHeightPx: Int? = MiniAppCookieManager.cachedPair?.let { it.first.toPx() }
                        val cachedWidthPx: Int? = MiniAppCookieManager.cachedPair?.let { it.second.toPx() }
                        val insets: String = "$cachedHeightPx-$cachedWidthPx"
                        insets
                    }
                    FullScreenMode.TOP -> {
                        val cachedHeightPx: Int? = MiniAppCookieManager.cachedPair?.let { it.first.toPx() }
                        val insets: String = "$cachedHeightPx-0"
                        insets
                    }
                    FullScreenMode.BOTTOM -> {
                        val cachedHeightPx: Int? = MiniAppCookieManager.cachedPair?.let { it.second.toPx() }
                        val insets: String = "0-$cachedHeightPx"
                        insets
                    }
                    else -> "0-0"
                }

                "insets=$insets"
            }
            "features" -> {
                // A null region, null features or blank join omits the cookie; otherwise values
                // are joined as "features=a|b".
                if (region != null) {
                    val features = Mobapp.api.featureStore().featuresFor(region)
                    val joined: String? = features?.joinToString(separator = "|") { it.toString() }
                    if (joined != null && joined.isNotBlank()) "features=$joined" else null
                } else {
                    null
                }
            }
            "xs" -> {
                val xsProvider = Mobapp.api.xs()
                "xs=$xsProvider"
            }
            "xg" -> {
                val xgProvider = Mobapp.api.xg()
                "xg=$xgProvider"
            }
            else -> null
        }
        val pair = if (cookieValue != null) {
            Pair(scheme, cookieValue)
        } else {
            null
        }
        return pair
    }

    /**
     * The result holds requested or default cookies, then started_from, then the region cookie,
     * then config.defaultCookies.
     */
    override fun resolve(
        uri: Uri,
        config: CookieConfig?,
        source: String?,
        regionCookie: String?,
        mode: FullScreenMode?,
        fullDebug: String?
    ): ArrayList<Pair<String, String>> {
        val scheme = "${uri.scheme}://${uri.authority}"
        val list = arrayListOf<Pair<String, String>>()

        val selectedCookies = config?.kspCookies
            ?.takeIf { it.isNotEmpty() }
        if (selectedCookies != null) {
            // fullDebug is what buildCookie receives as its region, so the features cookie depends
            // on it.
            list.addAll(selectedCookies.mapNotNull { cookie -> buildCookie(cookie, uri, mode, fullDebug) })
            if (!source.isNullOrEmpty()) {
                // buildCookie has no started_from case, so it is added here when the config names
                // it and source is non-empty.
                if (selectedCookies.contains("started_from")) {
                    val startFromKey = "started_from="
                    val source = "${startFromKey}$source"
                    list.add(Pair(scheme, source))
                }
            }
        } else {
            // Without a non-empty kspCookies list, these 16 names are built with no mode or
            // region, so insets and features never appear.
            val cookies = arrayOf(
                "ticket", "garroro-payment-region", "deviceId", "installId", "extInstallId", "retrieverId",
                "ma_ver", "ma_bld", "userType", "locale", "is_mobile_app", "pd", "sh", "ma_platform_type",
                "ma_platform_ver", "mobapp_version"
            )
            list.addAll(cookies.mapNotNull { cookie -> buildCookie(cookie, uri) })
        }

        // RegionCookie
        pairIfNotNull(regionCookie, config?.regionCookie)?.let {
            // The first element is the value and the second the key, giving "key=value".
            val value: String = it.first
            val key: String = it.second
            val value3: String = key + "=" + value
            list.add(Pair(scheme, value3))
            wrapClassOf(this).info("Set region cookie: $value3")
        }
        // RegionCookie End

        val cookiesString: List<String> = config?.defaultCookies ?: emptyList()
        // Entries are added unchanged, so each must already be a complete cookie string.
        val l = cookiesString.asSequence().map { cookie ->
            wrapClassOf(this).info("Set cookie: $cookie")
            val pair = Pair(scheme, cookie)
            pair
        }
        list.addAll(l)

        // Only the part before '=' is logged, so cookie values stay out of this line.
        wrapClassOf(this).info("COOKIES ${list.map { it.second.substringBefore('=') }}")

        return list
    }
}
