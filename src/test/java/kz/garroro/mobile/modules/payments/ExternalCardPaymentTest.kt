/*
 * Pays the kept Beeline auto-payment from another bank's card typed in by hand. Setup only signs
 * in and opens Payments. The test switches the debit account, submits the form page to reach the
 * card form, types the number, expiry and CVV, and submits. It then passes the check page (order
 * 1) and pays through to the thank-you page. Finally it reads the server's user: the own account
 * stays at 250000.00 and exactly one external card is stored.
 */
package kz.garroro.mobile.modules.payments

import java.math.BigDecimal
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.payments.process.view.NewExternalCardFragment
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.BankServer

/**
 * A payment with another bank's card: the kept Beeline auto-payment, the account switched to "Карта другого банка",
 * the card's number, expiry and CVV asked when the check needs them, paid; the stand-in keeps the card.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalCardPaymentTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>

    @Before
    fun signIn() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        AppPreferences.isPaymentRegionSelected = false
        bank = BankServer.start()
        // openPayments signs in as LOGIN and closes the region dialog, so the test starts on the
        // Payments main screen.
        controller = openPayments(bank)
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun run(line: String) = StartDriver.run(controller, line).also { idle() }
    /**
     * A missing text makes StartDriver.find throw, so runCatching turns it into false for
     * waitFor's polling.
     */
    private fun shown(text: String) = runCatching { StartDriver.find(text) }.isSuccess
    private fun last() = controller.get().getLastFragment()

    /**
     * Every tap waits for its text first, because the list and the account picker fill from the
     * server.
     */
    private fun chooseAccount(name: String) {
        waitFor("Мой Beeline") { shown("Мой Beeline") }
        run("tap Мой Beeline")
        waitFor { last() is PageFragment }
        run("tap #account_view")
        waitFor(name) { shown(name) }
        run("tap $name")
    }

    @Test
    fun anotherBanksCardPaysAndIsKept() {
        chooseAccount("Карта другого банка")
        // Choosing the account replaces the showing page, so the form page is awaited again before
        // submitting.
        waitFor { last() is PageFragment }
        run("tap #submit_button")
        waitFor("card form") { last() is NewExternalCardFragment }
        run("type #card_number = 5169497000000001")
        // The expiry is typed as the four digits 1229 with no separator.
        run("type #cardExpDate = 1229")
        run("type #cardCvv = 123")
        run("tap #submit")
        waitFor("check page") { (last() as? PageFragment)?.pageIndex?.order == 1 }
        run("tap #submit_button")
        waitFor { last() is ThankYouPageFragment }

        val user = bank.bank.users.getValue(LOGIN)
        // assertEquals on BigDecimal uses equals, so scale counts here: "250000" would not match
        // "250000.00".
        assertEquals(BigDecimal("250000.00"), user.accounts.first().balance)
        // the other bank's card was charged, the user's own card was not
        assertEquals(0, BigDecimal("2000").compareTo(user.externalCards.single().balance))
    }

    private companion object {
        /**
         * The login that openPayments signs in with, and the key of the server's user map.
         */
        const val LOGIN = "77010000001"
    }
}
