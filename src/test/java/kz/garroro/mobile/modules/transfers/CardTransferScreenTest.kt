/*
 * Each test starts on the card-to-card form with the recipient's card already typed. Setup opens a
 * session for LOGIN and taps the category through openTransferForm. The tests then fill the form
 * in place and submit it. They either confirm with the SMS code through confirmWithTheSmsCode,
 * confirm without a code, or stay on the form. Every outcome is checked on the server's balances
 * for LOGIN and 77010000002.
 */
package kz.garroro.mobile.modules.transfers

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.transfers.process.steps.ConfirmFragment
import kz.garroro.mobile.modules.transfers.process.steps.ThankYouPageFragment
import kz.garroro.mobile.modules.transfers.process.steps.VectorSelectFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.BankServer

/**
 * A transfer to another person's card as the transfers section opens it: the "С карты на карту" category, the
 * recipient's card number and an amount, the confirm page, the SMS code, the thank-you page; a transfer to another
 * client by phone (the form names the recipient, no code asked); and an empty amount.
 */
@RunWith(RobolectricTestRunner::class)
class CardTransferScreenTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>

    @Before
    fun openCardTransfer() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, LOGIN, "Qwerty12")
        controller = openTransferForm("С карты на карту")
        // card_number holds a field widget, so type writes to the first EditText found inside it.
        type(R.id.card_number, "4400430000000002")
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun top(): Fragment? = controller.get().supportFragmentManager.fragments.lastOrNull()
    /**
     * Idles after the tap, so the screen has settled before the next wait.
     */
    private fun tap(text: String) = StartDriver.run(controller, "tap $text").also { StartDriver.idle() }
    private fun balance(login: String, id: String) = bank.bank.user(login)!!.accounts.first { it.id == id }.balance

    private fun submit(amount: String) {
        // amount is an EditText itself, so setText is called on it directly.
        top()!!.requireView().findViewById<EditText>(R.id.amount).setText(amount)
        top()!!.requireView().findViewById<View>(R.id.submit).performClick()
    }

    @Test
    fun cardTransferGoesWithTheSmsCode() {
        submit("10000")
        confirmWithTheSmsCode(controller, bank)
        // The sender loses 10200: 250000.00 − 10000 − 200 = 239800.00. The recipient gains exactly
        // 10000, going from 15000.00 to 25000.00.
        assertEquals(BigDecimal("239800.00"), balance(LOGIN, "KZ10001"))
        assertEquals(BigDecimal("25000.00"), balance("77010000002", "KZ20001"))
    }

    /**
     * Writes into the first EditText among the views StartDriver.views returns for the view with
     * that id; first throws if there is none.
     */
    private fun type(id: Int, value: String) =
        (StartDriver.views(top()!!.requireView().findViewById(id)).first { it is EditText } as EditText).setText(value)

    @Test
    fun anotherBanksCardTopsUpTheUsersCard() {
        // Tapping the source card opens the list of sources to pay from.
        tap("Gold")
        waitFor("source list") { runCatching { StartDriver.find("Карта другого банка") }.isSuccess }
        tap("Карта другого банка")
        // findViewById returns null until the card form is shown.
        waitFor("card form") { top()!!.requireView().findViewById<View>(R.id.card_number_field) != null }
        type(R.id.card_number_field, "5169497000000001")
        type(R.id.card_expire_date_field, "1229")
        type(R.id.card_cvv_field, "123")
        submit("20000")
        confirmWithTheSmsCode(controller, bank)
        // Money comes in from the other bank's card: 250000.00 + 20000 = 270000.00.
        assertEquals(BigDecimal("270000.00"), balance(LOGIN, "KZ10001"))
    }

    @Test
    fun transferByPhoneNamesTheRecipientAndGoesWithoutCode() {
        // Goes back from the card form to the list of categories.
        StartDriver.run(controller, "back")
        waitFor("categories") { runCatching { StartDriver.find(PHONE) }.isSuccess }
        tap(PHONE)
        waitFor("phone form") { top()!!.requireView().findViewById<View>(R.id.gold_phone_number_field) != null }
        type(R.id.gold_phone_number_field, "7010000002")
        // The recipient's name appears once the number is matched to the other client.
        waitFor("recipient") { runCatching { StartDriver.find("Нурлан А.") }.isSuccess }
        submit("5000")
        waitFor("confirm page") { top() is ConfirmFragment }
        // Confirming here goes straight to the thank-you page; no SMS dialog opens for this
        // transfer.
        top()!!.requireView().findViewById<View>(R.id.next_button).performClick()
        waitFor("thank-you page") { top() is ThankYouPageFragment }
        assertEquals(BigDecimal("245000.00"), balance(LOGIN, "KZ10001"))
        // No fee here: 250000.00 − 5000 for the sender and 15000.00 + 5000 for the recipient.
        assertEquals(BigDecimal("20000.00"), balance("77010000002", "KZ20001"))
    }

    @Test
    fun emptyAmountIsMarkedAndNothingIsSent() {
        submit("")
        // Lets pending work run, so a request started by the submit would already have reached the
        // page before the checks.
        StartDriver.idle()
        assertTrue(top() is VectorSelectFragment)
        val error = top()!!.requireView().findViewById<android.widget.TextView>(R.id.amount_error_text)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(controller.get().getString(R.string.transfers_amount_error), error.text.toString())
        // No money moved.
        assertEquals(BigDecimal("250000.00"), balance(LOGIN, "KZ10001"))
    }

    private companion object {
        const val LOGIN = "77010000001"
        const val PHONE = "Клиенту Garroro по номеру телефона"
    }
}
