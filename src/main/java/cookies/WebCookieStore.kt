package cookies

import android.webkit.CookieManager
import yw.ActivityLog
import kotlinx.coroutines.CompletableDeferred as n_2

/**
 * Every setter here writes straight into the given CookieManager and keeps no copy of the cookies
 * themselves.
 */
class WebCookieStore(@JvmField internal val cookieManager: CookieManager) {

    companion object {
        internal var instance: WebCookieStore? = null

        /**
         * Статический метод для получения экземпляра по умолчанию
         */
        fun getOrCreate(cookieManager: CookieManager): WebCookieStore {
            // The first caller's CookieManager wins; later arguments are ignored once an instance
            // exists.
            return instance ?: WebCookieStore(cookieManager).also { instance = it }
        }

        /** The instance in use, or null before the first one is made (read by the cookie-restoring coroutine). */
        val sharedHelper: WebCookieStore?
            get() = instance

        /** [sharedHelper] under the name the entrance page asks for it by. */
        fun getInstance(): WebCookieStore? = instance
    }

    /** true после restoreCookies, false после applyCookies */
    var sessionRemoved = false

    /**
     * Кукисы по умолчанию, которые заново устанавливаются в restoreCookies
     */
    internal val defaultCookies = mutableListOf<Pair<String, String>>()

    /**
     * Устанавливает кукисы в CookieManager
     * @param cookies кукисы для установки
     * @param defaultCookies кукисы по умолчанию, которые также запоминаются
     */
    fun applyCookies(cookies: List<Pair<String, String>>,
                     defaultCookies: List<Pair<String, String>>) {
        sessionRemoved = false
        for (cookie in cookies) {
            cookieManager.setCookie(cookie.first, cookie.second)
        }

        for (defaultCookie in defaultCookies) {
            cookieManager.setCookie(defaultCookie.first, defaultCookie.second)
        }

        // The list is appended to, never replaced, so repeated calls accumulate duplicates that
        // restoreCookies sets again each time.
        this.defaultCookies.addAll(defaultCookies)
    }

    /** [applyCookies] under the name the entrance page sets its cookies by. */
    fun setCookies(cookies: List<Pair<String, String>>, defaultCookies: List<Pair<String, String>>) =
        applyCookies(cookies, defaultCookies)

    /**
     * Удаляет все кукисы и список кукисов по умолчанию
     */
    fun clearAllCookies(): n_2<Boolean> {
        val cleared = n_2<Boolean>()
        // The callback fills cleared asynchronously, so the returned holder may still be empty
        // when this returns.
        cookieManager.removeAllCookies(BooleanResultCallback(cleared, 1))
        // Clearing here means a later restoreCookies re-sets nothing until applyCookies runs
        // again.
        defaultCookies.clear()

        return cleared
    }

    /**
     * Удаляет сессионные кукисы и заново устанавливает кукисы по умолчанию
     */
    fun restoreCookies() {
        sessionRemoved = true
        val cleared = n_2<Boolean>()
        // Removal is asynchronous, so the defaults set below may be issued before the session
        // cookies are gone.
        cookieManager.removeSessionCookies(BooleanResultCallback(cleared, 0))

        for (cookie in defaultCookies) {
            cookieManager.setCookie(cookie.first, cookie.second)
        }

        // блок с тегом "COOKIE_MANAGER"
        ActivityLog("COOKIE_MANAGER").debug("remove session Cookies, defaultCookies=$defaultCookies")
    }
}
