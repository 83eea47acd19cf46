/*
 * Builds the cookie list for a page from a config and holds the shared web cookie store.
 * buildCookie follows CookieProvider.resolve without started_from and region cookies. It uses the
 * names in a non-empty kspCookies list or else the same 16 defaults, then appends
 * config.defaultCookies. cookieManager creates the store from the platform CookieManager on first
 * access and restores its cookies.
 */
package cookies

import android.net.Uri
import android.webkit.CookieManager
import app.logging.wrapClassOf
import app.model4.CookieConfig
import app.parcel17.FullScreenMode
import cookies.CookieProvider as UiHelpers

object CookieRepository {

    /**
     * isHandled is true only for a non-empty kspCookies list. A null config, null list or empty
     * list falls back to the defaults. No region is passed, so a named features cookie is always
     * dropped.
     */
    fun buildCookie(uri: Uri, config: CookieConfig?, mode: FullScreenMode? = null): ArrayList<Pair<String, String>> {
        val scheme = "${uri.scheme}://${uri.authority}"
        val list = ArrayList<Pair<String, String>>()
        var isHandled = false
        if (config == null) {
            isHandled = false
        } else {
            val kspList = config.kspCookies
            if (kspList == null) {
                isHandled = false
            } else {
                val kspCookies = if (kspList.isEmpty()) {
                    null
                } else {
                    kspList
                }
                val selectedCookies = if (kspCookies == null) {
                    null
                } else {
                    isHandled = true
                    kspCookies.mapNotNull {
                        UiHelpers.buildCookie(it, uri, mode)
                    }
                }
                if (selectedCookies != null) {
                    list.addAll(selectedCookies)
                }
            }
        }
        if (!isHandled) {
            val defaultNames = arrayOf(
                "ticket", "garroro-payment-region", "deviceId", "installId", "extInstallId", "retrieverId",
                "ma_ver", "ma_bld", "userType", "locale", "is_mobile_app", "pd", "sh", "ma_platform_type",
                "ma_platform_ver", "mobapp_version"
            )
            list.addAll(defaultNames.mapNotNull { UiHelpers.buildCookie(it, uri, null) })
        }

        val value = if (config == null) emptyList<String>() else {
            config.defaultCookies ?: emptyList<String>()
        }
        val c0: List<String> = value
        val cookies1 = c0.asSequence()

        val cookieString: Sequence<Pair<String, String>> = cookies1.map {
            wrapClassOf(this).info("Set cookie: $it")
            Pair(scheme, it)
        }
        list.addAll(cookieString)
        val cookies = list

        wrapClassOf(this).info("COOKIES ${cookies.map { it.second.substringBefore('=') }}")
        return cookies
    }

    /**
     * The store is created only while the companion instance is null, and it is registered before
     * restoreCookies runs. Errors are logged, not thrown, and the getter returns the companion
     * instance, which can be null.
     */
    val cookieManager: WebCookieStore?
        get() {
            var cookieManager: WebCookieStore? = WebCookieStore.Companion.instance
            val isNull = if (cookieManager == null) {
                true
            } else {
                false
            }
            if (isNull) {
                try {
                    cookieManager = WebCookieStore(CookieManager.getInstance()).also {
                        WebCookieStore.Companion.instance = it
                        it.restoreCookies()
                    }
                } catch (e: Exception) {
                    val e2 = Exception("Unexpected exception occurred when tried to get instance of cookie manager. Probably webview is updating.", e)
                    wrapClassOf(this).onError(e2)
                }
            }

            val companion = WebCookieStore.Companion
            val instance = companion.instance
            return instance
        }
}
