package kz.garroro.mobile.core.web

import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * The web sections from the start: the main page's menu (the page's mobapp.openMenu call) opens the side drawer, a
 * tap on a section opens its page flow, which loads the section's landing page; the page's isAuthorized call is
 * answered in the page's callback (Red's page asks the server stand-in for its regions: the app connects on that request).
 * The same path runs with the start command (start/web-sections.txt).
 */
@RunWith(RobolectricTestRunner::class)
class WebSectionsDrawerTest {
    private val bank = BankServer.start()

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    @Test
    fun eachSectionOpensFromTheDrawerAndItsPageGetsItsAnswer() {
        StartDriver.createProviders()
        // a registration earlier in the suite leaves its ticket (Red asks for the sign-in first) and a kid's menu
        SecretStore.clear()
        UserPreferences.clear()
        val start = Robolectric.buildActivity(SingleActivity::class.java).setup()
        // the page on screen
        fun page() = shadowOf(StartDriver.windows().flatMap { StartDriver.views(it).filterIsInstance<WebView>().toList() }.last())
        fun bridge() = page().getJavascriptInterface(WebPageView.MOBAPP_INTERFACE) as WebPageView.MobappInterface

        val sections = mapOf(
            "Shop" to "https://app-host.example/shop/?startedFrom=side_menu",
            "Travel" to "https://travel.app-host.example?startedFrom=side_menu",
            "Red" to "https://app-host.example/red/?startedFrom=side_menu",
            "Guide" to "https://app-host.example/guide?startedFrom=side_menu",
            "Maps" to "https://app-host.example/maps/?startedFrom=side_menu",
        )
        for ((section, url) in sections) {
            bridge().openMenu()
            StartDriver.idle(16) // one frame: the drawer starts to slide in
            assertTrue(start.get().findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerVisible(GravityCompat.START))
            StartDriver.run(start, "tap $section")
            waitFor(section) { page().lastLoadedUrl == url }
        }

        bridge().isAuthorized("onAuthorized")
        StartDriver.idle()
        assertEquals("onAuthorized(false)", page().lastEvaluatedJavascript)
    }

    /** The bank's app config comes with the connection: a section shows in the menu only inside its date window. */
    @Test
    fun zhumaAndPromotionsShowOnlyInsideTheirDateWindows() {
        // a config the app has not taken yet: Zhuma's window open, Promotions' ended
        bank.bank.data.getJSONObject("appConfig").apply {
            getJSONObject("config-meta").put("configHash", "windows-test")
            getJSONObject("promo").put("dateTo", "2020-12-31T23:59:59")
        }
        StartDriver.createProviders()
        UserPreferences.clear()
        val start = Robolectric.buildActivity(SingleActivity::class.java).setup()
        openSessionWithSmsCode(bank, "77010000001", "Qwerty12")
        StartDriver.idle()

        val menu = StartDriver.texts(start.get().findViewById(R.id.navigation_menu_container))
        assertTrue(menu.toString(), "Zhuma" in menu)
        assertFalse(menu.toString(), "Promotions" in menu)
        // signed out as the settings do: the next test starts as a guest
        userUnit.userController.close(SessionCloseReason.USER_SIGN_OUT)
        StartDriver.idle()
    }
}
