/*
 * Drives the "my payments" auto-payment list and checks the server's kept subscriptions after each
 * step. Helpers find a view by its shown text, return a row as the parent of its title, and return
 * a dialog's view once its fragment is added; kept() reads SubscriptionRequests for the signed-in
 * login. One test renames the Beeline auto-payment to "Мама" through its row menu, then deletes it
 * and waits for the empty-list text. The other pays from the row with a changed number, then
 * checks that the balance fell and the kept values hold the new number.
 */
package kz.garroro.mobile.modules.payments

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionDeleteDialog
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionRenameFragment
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.SubscriptionRequests

/**
 * Auto-payments on the Payments tab's "my payments" list as the program goes: the list from the server (the data
 * file keeps "Мой Beeline" for the first user), renamed and deleted through its row menu; paid from its row, the
 * payment opens with the kept number and amount, and the number changed there changes the auto-payment.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionServerTest {
    private lateinit var bank: BankServer
    private lateinit var activity: SingleActivity

    @Before
    fun signIn() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        AppPreferences.isPaymentRegionSelected = false
        bank = BankServer.start()
        activity = openPayments(bank).get()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null if none
     * does. EditText is excluded so a typed value is never taken for a label.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view !is EditText && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The list row showing [name], once the list has it. */
    private fun row(name: String): View {
        // waitFor only polls and does not hand back the view, so the search is run once more after
        // the wait.
        waitFor(name) { find(activity.window.decorView, name) != null }
        // Takes the title's direct parent as the row; callers look up the row's menu button from
        // there.
        return find(activity.window.decorView, name)!!.parent as View
    }

    /**
     * Waits until a fragment of the class is added to the activity's own fragment manager, then
     * returns its view; requireView throws if that view does not exist.
     */
    private fun <T> dialog(type: Class<T>): View {
        waitFor(type.simpleName) { activity.supportFragmentManager.fragments.any { type.isInstance(it) } }
        return activity.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    /**
     * Filters every stored subscription down to the ones of the login that openPayments signs in
     * with.
     */
    private fun kept() = SubscriptionRequests.subscriptions.values.filter { it.login == "77010000001" }

    @Test
    fun autoPaymentIsListedRenamedAndDeleted() {
        row("Мой Beeline").findViewById<View>(R.id.menu).performClick()
        // The rename item is found by its string resource, so the lookup follows the app's
        // localized text.
        find(dialog(SubscriptionMenuDialog::class.java), activity.getString(R.string.rename))!!.performClick()
        waitFor { activity.getLastFragment() is SubscriptionRenameFragment }
        val rename = activity.getLastFragment()!!.requireView()
        editText(rename.findViewById(R.id.new_name))!!.setText("Мама")
        rename.findViewById<View>(R.id.save_button).performClick()
        // Waits on the server's stored state rather than the screen. single() also fails if the
        // login has more than one subscription.
        waitFor { kept().single().name == "Мама" }

        row("Мама").findViewById<View>(R.id.menu).performClick()
        // Delete is chosen from the row menu, and the delete dialog's notice_action then confirms
        // it.
        dialog(SubscriptionMenuDialog::class.java).findViewById<View>(R.id.delete).performClick()
        dialog(SubscriptionDeleteDialog::class.java).findViewById<View>(R.id.notice_action).performClick()
        waitFor { kept().isEmpty() }
        // Finding a row with the empty-list text shows that the list was reloaded with nothing in
        // it.
        row(activity.getString(R.string.payments_main_subscriptions_no_data))
    }

    @Test
    fun paymentFromAnAutoPaymentChangesIt() {
        // Tapping the row itself, not its menu button, opens the payment with the kept values.
        row("Мой Beeline").performClick()
        waitFor { activity.getLastFragment() is PageFragment }
        val account = (activity.lastFlow as PaymentProcessFlow).getParameter("account", 0)!!
        assertEquals("7011234567", account.stringValue)
        // The new number is set on the flow's parameter directly instead of being typed into the
        // field.
        account.setValue("7017654321")
        activity.getLastFragment()!!.requireView().findViewById<View>(R.id.submit_button).performClick()
        waitFor { (activity.getLastFragment() as? PageFragment)?.pageIndex?.order == 1 }
        activity.getLastFragment()!!.requireView().findViewById<View>(R.id.submit_button).performClick()
        waitFor { activity.getLastFragment() is ThankYouPageFragment }

        // Starting from 250000.00, the payment leaves 248000.00, so 2000 was paid from the first
        // account.
        assertEquals(BigDecimal("248000.00"), bank.bank.users.getValue("77010000001").accounts.first().balance)
        // The whole values map is compared, so the account number must be the only stored value,
        // and it must now be the changed one.
        assertEquals(mapOf("account" to "7017654321"), kept().single().values)
    }
}
