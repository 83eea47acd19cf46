/*
 * Each test starts on the card-abroad transfer form with the card number already typed. Setup
 * opens a session for LOGIN and uses openTransferForm to tap the category. submit then types the
 * holder, waits until the rate line shows the card's currency, types 100 and presses submit. Each
 * test either finishes through confirmWithTheSmsCode or waits for the refusal, and then checks the
 * balances on the server.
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
 * A transfer abroad as the transfers section opens it: the "На карту за рубежом" category, a card abroad (the stand-in
 * names its currency), its holder, the amount in dollars at the stand-in's rate, confirm, the SMS code; and a holder's
 * name that is not the card's.
 */
@RunWith(RobolectricTestRunner::class)
class AbroadTransferScreenTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>

    @Before
    fun openAbroadTransfer() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, LOGIN, "Qwerty12")
        controller = openTransferForm("На карту за рубежом")
        // The card number goes in before any holder name, because the currency that submit waits
        // for is named from the card.
        type(R.id.card_number_field, "4111111111111111")
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun top(): Fragment? = controller.get().supportFragmentManager.fragments.lastOrNull()
    private fun gold() = bank.bank.user(LOGIN)!!.accounts.first { it.id == "KZ10001" }.balance
    private fun type(id: Int, value: String) = top()!!.requireView().findViewById<EditText>(id).setText(value)

    private fun submit(holder: String) {
        type(R.id.card_holder_name, holder)
        // The amount is typed only after the rate shows, so it is read in the card's currency.
        waitFor("the card's currency") { StartDriver.texts().contains("1 $ = 505") }
        type(R.id.target_amount, "100")
        top()!!.requireView().findViewById<View>(R.id.submit).performClick()
    }

    @Test
    fun dollarsGoToTheCardAbroad() {
        submit("John Smith")
        confirmWithTheSmsCode(controller, bank)
        // 100 $ at 505 ₸, and the fee of 1 %
        assertEquals(BigDecimal("198995.00"), gold())
        // The card abroad receives the 100.00 in its own currency, without the fee.
        assertEquals(BigDecimal("100.00"), bank.bank.abroad.getValue("4111111111111111").accounts.first().balance)
    }

    @Test
    fun anotherHoldersNameIsRefused() {
        // A name other than John Smith, which the first test shows is accepted for this card.
        submit("JANE SMITH")
        waitFor("the refusal") { StartDriver.texts().contains("Имя держателя не совпадает с картой") }
        // The refusal keeps the form on top, and no money leaves the card.
        assertTrue(top() is VectorSelectFragment)
        assertEquals(BigDecimal("250000.00"), gold())
    }

    private companion object {
        const val LOGIN = "77010000001"
    }
}
