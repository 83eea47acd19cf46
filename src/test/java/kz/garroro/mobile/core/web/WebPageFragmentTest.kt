package kz.garroro.mobile.core.web

import android.os.Looper
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.modules.main.MainPageFlow
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.start.StartDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The first screen is MainPageFlow's WebPageFragment: it loads the landing page with the app
 * cookies, exposes the page bridges, follows the page's navigate call, answers its isAuthorized call in
 * the page and walks back in the page history once the page says it does not handle back itself.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageFragmentTest {
    // no server: the app's connection is left trying to connect, its next try on a looper Robolectric empties
    @After
    fun closeConnection() = closeServerConnection()

    @Test
    fun mainPageLoadsWithCookiesAndGoesBackInItsHistory() {
        StartDriver.createProviders()
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().single()
        val webView = shadowOf(fragment.webPageView!!.webView)

        val landing = MainPageFlow.config.landingUrl.toString()
        assertEquals(landing, webView.lastLoadedUrl)
        webView.pushEntryToHistory(landing) // the engine commits the page to the history
        // The app's cookie manager (a process singleton: it outlives Robolectric's reset of CookieManager).
        assertTrue(WebPageCookieManager.getInstance()!!.getCookies(landing)!!.contains("is_mobile_app=true"))

        // The page asks the app to open another view of its own section: it stays in this page.
        val next = landing.trimEnd('/') + "/?tab=offers"
        val bridge = webView.getJavascriptInterface(WebPageView.MOBAPP_INTERFACE) as WebPageView.MobappInterface
        bridge.navigate(next)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(next, webView.lastLoadedUrl)
        webView.pushEntryToHistory(next)
        assertTrue(fragment.canGoBack)

        // The page asks whether a user is signed in: the app answers the page's callback (a guest here).
        bridge.isAuthorized("onAuthorized")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("onAuthorized(false)", webView.lastEvaluatedJavascript)

        // Back first asks the page; the page answers that it does not override back.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        webView.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, webView.goBackInvocations)
    }
}
