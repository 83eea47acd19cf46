/*
 * Reads the cookie string for a URL from the shared WebCookieStore and parses it into an ordered
 * name-to-value map. It also strips a fixed set of SSO, device-integrity and gambling keys from a
 * JSON result object. getCookies returns null when there is no store instance, no cookie string,
 * or parsing throws.
 */
package app.ui.host

import app.callback.ErrorLogger
import app.keys2.ParcelHelpers
import cookies.CookieKey
import cookies.WebCookieStore
import org.json.JSONObject

class MiniAppCookieManager() {
    val logger: ErrorLogger = ParcelHelpers.wrapClassOf(this)

    constructor(miniAppDomain: String, cachedPair: String?) : this()

    /**
     * Keys keep the order they have in the cookie string, and a later duplicate name overwrites
     * the earlier value. For example, "a=1; b" yields {a=1, b=""}.
     */
    fun getCookies(url: String): LinkedHashMap<String, String>? {
        val cookieStore = WebCookieStore.instance
        var cookies: LinkedHashMap<String, String>? = null
        val cookie: String? = if (cookieStore != null) {
            cookieStore.cookieManager.getCookie(url)
        } else {
            null
        }
        if (cookie != null) {
            try {
                val parts = Regex(";").split(cookie)
                val result = LinkedHashMap<String, String>()
                for (part in parts) {
                    // Only the first two pieces are kept, so "t=x=y" maps t to "x" and drops "y".
                    val keyValue = Regex("=").split(part)
                    if (keyValue.size >= 2) {
                        result[keyValue[0].trim()] = keyValue[1].trim()
                        continue
                    }
                    if (keyValue.size == 1) {
                        result[keyValue[0].trim()] = ""
                    }
                }
                logger.runSafely { result.toString() }
                cookies = result
            } catch (e: Exception) {
                ParcelHelpers.wrapClassOf(this).onError(e)
            }
        }
        return cookies
    }

    companion object {
        @JvmField
        var cachedPair: Pair<Int, Int>? = null

        @JvmStatic
        fun removeSsoCookies(resultObject: JSONObject) {
            val cookiesToRemove = listOf(
                CookieKey.SSO_COOKIE_KEY,
                CookieKey.SECURE_SSO_COOKIE_KEY,
                CookieKey.DEVICE_INTEGRITY,
                CookieKey.GAMBLING
            )
            cookiesToRemove.forEach {
                resultObject.remove(it.key)
            }
        }
    }
}
