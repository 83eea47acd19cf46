/*
 * Fills another bank's card form by scanning the card instead of typing it. Setup signs in through
 * openPayments, grants the camera permission, switches the kept Beeline auto-payment's debit
 * account to "Карта другого банка" and submits its form page, so the card form is showing before
 * each test. Each test feeds a scan result through StartDriver script lines, types only the CVV,
 * and passes the check and payment pages through payWithCvv. It then reads the server's stored
 * external card to confirm that the number read is the one kept.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.R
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
import kz.garroro.mobile.view.widgets.MaskedEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.BankServer

/**
 * Another bank's card added by scanning it on the payment's card form (its scan button: the camera, or with NFC on the NFC choice):
 * the number read fills the form, the CVV is typed, the payment goes through, and the next payment lists the kept card.
 */
@RunWith(RobolectricTestRunner::class)
class CardScanPaymentTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>

    @Before
    fun openCardForm() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        AppPreferences.isPaymentRegionSelected = false
        // Set before openPayments builds the activity, so the flag is already in place when the
        // card form is created.
        AppPreferences.isSupportedCardio = true
        bank = BankServer.start()
        controller = openPayments(bank)
        // The camera permission is granted before the card form opens, so the later scan tap is
        // not held up by a permission request.
        run("allow android.permission.CAMERA")
        chooseAccount("Карта другого банка")
        // Choosing the account replaces what is showing, so the form page is awaited again before
        // it is submitted to reach the card form.
        waitFor { last() is PageFragment }
        run("tap #submit_button")
        waitFor("card form") { last() is NewExternalCardFragment }
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /**
     * Each script line is followed by idle() so posted main-looper work has run before the next
     * line or check.
     */
    private fun run(line: String) = StartDriver.run(controller, line).also { idle() }
    /**
     * Returns false instead of throwing when StartDriver.find cannot find the text, which lets
     * waitFor poll it.
     */
    private fun shown(text: String) = runCatching { StartDriver.find(text) }.isSuccess
    private fun last() = controller.get().getLastFragment()

    /**
     * Each tap first waits for its text to appear, because the main list and the account picker
     * load their rows from the server.
     */
    private fun chooseAccount(name: String) {
        waitFor("Мой Beeline") { shown("Мой Beeline") }
        run("tap Мой Beeline")
        waitFor { last() is PageFragment }
        run("tap #account_view")
        waitFor(name) { shown(name) }
        run("tap $name")
    }

    private fun payWithCvv(cvv: String) {
        run("type #cardCvv = $cvv")
        run("tap #submit")
        // Page order 1 is the check page; the second submit makes the payment.
        waitFor("check page") { (last() as? PageFragment)?.pageIndex?.order == 1 }
        run("tap #submit_button")
        waitFor { last() is ThankYouPageFragment }
    }

    @Test
    fun cardReadByTheCameraPaysAndIsListedNextTime() {
        run("tap #scan_card") // a phone without NFC: the camera scanner starts
        StartDriver.follow(mutableListOf(controller to null))
        run("card 5169497000000001 12/2029")
        payWithCvv("123")
        // single() also requires that exactly one external card is stored, and its id is "ext:"
        // followed by the full number.
        assertEquals("ext:5169497000000001", bank.bank.users.getValue(LOGIN).externalCards.single().id)

        // Reopening the subscription link starts a fresh payment. chooseAccount then succeeds only
        // if the picker lists the kept card by its last digits "0001", which is this test's final
        // check.
        run("open https://app-host.example/payments/subscription")
        chooseAccount("Карта •• 0001")
    }

    @Test
    fun cardReadByNfcPays() {
        // NFC is switched on before the scan tap, so the scan button's choice includes NFC.
        run("nfc on")
        run("tap #scan_card")
        run("tap Hold the card to the back of the phone")
        waitFor("NFC dialog") { shown("Reading the card") }
        run("nfc 4405639700000002 2911")
        // Polls the field's textValue because the NFC read fills it later; the safe casts make the
        // check false while another fragment is on top.
        waitFor("number read") { (last() as? NewExternalCardFragment)?.view?.findViewById<MaskedEditText>(R.id.card_number)?.textValue == "4405639700000002" }
        payWithCvv("456")
        assertEquals("ext:4405639700000002", bank.bank.users.getValue(LOGIN).externalCards.single().id)
    }

    private companion object {
        /**
         * The phone number openPayments signs in with, used as the key of the server's user map.
         */
        const val LOGIN = "77010000001"
    }
}
