package kz.garroro.mobile.modules.main

import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer

/**
 * The main page (MainPageFlow's web page) with the signed-in user's accounts: a guest's page lists none; the session
 * opened, the page reloads with the app's SSO cookie and the bank's page lists the user's accounts and balances.
 */
@RunWith(RobolectricTestRunner::class)
class MainPageAccountsTest {
    private val bank = BankServer.start()

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /** The main page as the WebView gets it: fetched with the cookies the app set for the site. */
    private fun mainPage(): String {
        val cookies = WebPageCookieManager.getInstance()!!.getCookies(MainPageFlow.config.landingUrl.toString()).orEmpty()
        return OkHttpClient().newCall(Request.Builder().url(bank.baseUrl + "/").header("Cookie", cookies).build())
            .execute().use { it.body!!.string() }
    }

    @Test
    fun mainPageListsTheSignedInUsersAccounts() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        Robolectric.buildActivity(SingleActivity::class.java).setup()
        idle()
        assertFalse(mainPage().contains("Gold"))

        openSessionWithSmsCode(bank, "77010000001", "Qwerty12")
        idle()
        val page = mainPage()
        assertTrue(page, page.contains("<p>Gold: 250000.00 KZT</p>") && page.contains("<p>Счёт в долларах: 1000.00 USD</p>"))
    }
}
