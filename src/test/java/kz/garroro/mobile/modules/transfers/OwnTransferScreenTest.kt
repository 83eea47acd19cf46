/*
 * Each test starts on the own-accounts transfer form, opened from its link with source KZ10001 and
 * target KZ10003 already chosen, after a session is opened for LOGIN. A test types an amount and
 * presses submit. It then either confirms on ConfirmFragment, with no SMS step, and reaches the
 * thank-you page, or waits for the refusal alert. The balances of both accounts are read from the
 * server.
 */
package kz.garroro.mobile.modules.transfers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.transfers.process.steps.ConfirmFragment
import kz.garroro.mobile.modules.transfers.process.steps.ThankYouPageFragment
import kz.garroro.mobile.modules.transfers.process.steps.VectorSelectFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.texts
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * A transfer between the user's own accounts as the transfers section opens it (the "own-accounts" category's
 * link): from the tenge card to the dollar account at the stand-in's rate, and an amount above the card's balance.
 */
@RunWith(RobolectricTestRunner::class)
class OwnTransferScreenTest {
    private lateinit var bank: BankServer
    private lateinit var activity: SingleActivity

    @Before
    fun openOwnTransfer() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, LOGIN, "Qwerty12")
        activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        // Runs the tasks the activity's start queued on the main looper before the link is
        // launched.
        shadowOf(Looper.getMainLooper()).idle()
        navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain +
            "/transfers/categories/own-accounts?source=KZ10001&target=KZ10003"))!!.launch(activity.actor)
        waitFor { top() is VectorSelectFragment }
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /**
     * The last fragment held by the activity's fragment manager; null when there is none.
     */
    private fun top(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()
    private fun balance(id: String) = bank.bank.user(LOGIN)!!.accounts.first { it.id == id }.balance

    private fun submit(amount: String) {
        top()!!.requireView().findViewById<EditText>(R.id.amount).setText(amount)
        top()!!.requireView().findViewById<View>(R.id.submit).performClick()
    }

    @Test
    fun tengeGoToTheDollarAccountAtTheRate() {
        // 50500 tenge at 505 per dollar is 100 dollars.
        submit("50500")
        waitFor { top() is ConfirmFragment }
        top()!!.requireView().findViewById<View>(R.id.next_button).performClick()
        waitFor { top() is ThankYouPageFragment }
        // No fee is taken: 250000.00 − 50500 = 199500.00.
        assertEquals(BigDecimal("199500.00"), balance("KZ10001"))
        // 1000.00 + 100 = 1100.00 on the dollar account.
        assertEquals(BigDecimal("1100.00"), balance("KZ10003"))
    }

    @Test
    fun amountAboveTheBalanceIsRefused() {
        // 300000 is above the card's 250000.00.
        submit("300000")
        // The stand-in refuses it; the app shows its alert and stays on the form.
        waitFor { StartDriver.windows().flatMap { texts(it) }.contains("Недостаточно средств") }
        // The refusal leaves the form on top and both balances unchanged.
        assertTrue(top() is VectorSelectFragment)
        assertEquals(BigDecimal("250000.00"), balance("KZ10001"))
        assertEquals(BigDecimal("1000.00"), balance("KZ10003"))
    }

    private companion object {
        /**
         * The login whose session is opened and whose accounts are checked.
         */
        const val LOGIN = "77010000001"
    }
}
