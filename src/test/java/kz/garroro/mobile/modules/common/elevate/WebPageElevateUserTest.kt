/*
 * Drives a wallet user's upgrade from the main web page under Robolectric against a BankServer.
 * The user is signed in and the session opened before SingleActivity is built, so the activity
 * starts on the signed-in WebPageFragment. The test calls openElevate on that page's mobapp
 * bridge, fills in the card check screen and waits for the same page to return to the top. It then
 * checks the bank's records and the app's user.
 */
package kz.garroro.mobile.modules.common.elevate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.signInWithSmsCode
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageFragment
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.model.EntranceData
import kz.garroro.mobile.modules.entrance.model.EntranceManager
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.view.widgets.MaskedEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * A wallet user (no bank products) signed in on the main page: the page asks for the upgrade through the mobapp
 * bridge, the user enters the card of the bank's record of the same person, ELEVATE_ACCOUNT joins that record's
 * accounts to the user, and the page is shown again.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageElevateUserTest {
    /**
     * A field initializer, so each test method gets its own running server: JUnit makes a new
     * instance for every test.
     */
    private val bank = BankServer.start()

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /**
     * Walks depth first: each fragment, then everything in its child manager, so a screen hosted
     * inside another fragment is found too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun walletUserIsUpgradedByCardFromThePage() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        val signedIn = signInWithSmsCode(bank, "77010000004", "Wallet44")
        // The sign-in answer must list both CARD and CONTRACT as products this user can be
        // upgraded with.
        assertEquals(setOf(ElevateProductType.CARD, ElevateProductType.CONTRACT), signedIn.userInfo.elevateProductTypes)
        EntranceManager(EntranceData()).openSession(signedIn.userInfo, signedIn.ticket)
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        StartDriver.idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().single()

        val bridge = shadowOf(page.webPageView!!.webView).getJavascriptInterface(WebPageView.MOBAPP_INTERFACE) as WebPageView.MobappInterface
        bridge.openElevate("card")
        // Waits for the view as well as the fragment, since requireView on the next line throws
        // before the view exists.
        waitFor { activity.supportFragmentManager.all().any { it is CardCheckFragment && it.view != null } }
        val card = activity.supportFragmentManager.all().first { it is CardCheckFragment }.requireView()
        card.findViewById<MaskedEditText>(R.id.card_number).textValue = "4400430000000005"
        card.findViewById<View>(R.id.submit).performClick()

        // === needs the very WebPageFragment found before, not a new one, back on top with its
        // view in place.
        waitFor { activity.supportFragmentManager.fragments.lastOrNull() === page && page.view != null }
        assertEquals(listOf("KZ50001"), bank.bank.user("77010000004")!!.accounts.map { it.id })
        assertNull(bank.bank.user("77010000005"))
        assertEquals("77010000004", userUnit.userController.userInfo?.login)
    }
}
