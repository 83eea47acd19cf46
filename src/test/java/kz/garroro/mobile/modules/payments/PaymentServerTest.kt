package kz.garroro.mobile.modules.payments

import android.view.View
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.core.navigation.targets.payments.PaymentReceiptRequest
import kz.garroro.mobile.core.navigation.targets.payments.PaymentReceiptResponse
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.view.BillCalculationsFragment
import kz.garroro.mobile.modules.payments.process.view.BillDetailsFragment
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.texts
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankServer

/**
 * Paying a service from the Payments tab as the program goes: the categories from the server, a category's
 * services, the service's launch (PAY_LAUNCH) opening the process flow on its form page, the form filled (the meter
 * reading on the bill details page),
 * the check (action "1"), the payment (action "0") ending on the thank-you page, and the receipt; an empty required
 * field stopped on the form, an amount above the balance refused by the server.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentServerTest {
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

    private fun balance() = bank.bank.users.getValue("77010000001").accounts.first { it.id == "KZ10001" }.balance

    /** Picks the utilities category and its water service in Payments, fills the account and,
     * on the bill details page, the water meter's current reading (previous 120 m³; 100 KZT a m³, 150 above 20 m³). */
    private fun fillWaterBill(account: String?, reading: String?, bill: String? = null): PageFragment {
        openService(activity, "Коммунальные услуги")
        (activity.lastFlow as PaymentProcessFlow).getParameter("account", 0)!!.setValue(account)
        if (reading != null) {
            activity.getLastFragment()!!.requireView().findViewById<View>(R.id.payment_edit).performClick()
            waitFor { activity.getLastFragment() is BillDetailsFragment }
            val details = activity.getLastFragment()!!.requireView()
            editText(details.findViewById(R.id.current_counter))!!.setText(reading)
            if (bill != null) { // the calculations page, opened from the details, shows the bill by tariff band
                details.findViewById<View>(R.id.event_link).performClick()
                waitFor { activity.getLastFragment() is BillCalculationsFragment }
                val total = activity.getLastFragment()!!.requireView().findViewById<TextView>(R.id.amount_bill_taxed).text
                assertEquals(BigDecimal(bill).formatAmount(Currency.KZT), total.toString())
                activity.popFragment()
                waitFor { activity.getLastFragment() is BillDetailsFragment }
            }
            activity.getLastFragment()!!.requireView().findViewById<View>(R.id.apply_button).performClick()
            waitFor { activity.getLastFragment() is PageFragment }
        }
        return activity.getLastFragment() as PageFragment
    }

    private fun submit(page: PageFragment) = page.requireView().findViewById<View>(R.id.submit_button).performClick()

    @Test
    fun waterBillIsCheckedPaidAndItsReceiptKept() {
        submit(fillWaterBill("1234567", "150", bill = "3500"))
        waitFor { (activity.getLastFragment() as? PageFragment)?.pageIndex?.order == 1 }
        submit(activity.getLastFragment() as PageFragment)
        waitFor { activity.getLastFragment() is ThankYouPageFragment }
        assertEquals(BigDecimal("246450.00"), balance()) // 20 m³ at 100, 10 at 150, fee 50

        val paymentId = (activity.getLastFragment() as ThankYouPageFragment).getArgs<ThankYouPageFragment.ThankYouPageArgs>().paymentIds.single()
        val receipt = server.sendMessage(PaymentReceiptRequest(paymentId), PaymentReceiptResponse.READER).await()
        assertEquals("Алматы Су", (receipt as AsyncResult.Success).data.historyItem.title)
    }

    @Test
    fun emptyRequiredAccountIsMarkedWithTheTemplatesMessage() {
        val form = fillWaterBill(null, null)
        submit(form)
        idle()
        assertTrue(texts(form.requireView().findViewWithTag<View>("account")).contains("Неверный номер"))
        assertEquals(0, (activity.getLastFragment() as PageFragment).pageIndex.order)
    }

    @Test
    fun amountAboveTheBalanceIsRefusedAndShown() {
        submit(fillWaterBill("1234567", "2620"))
        waitFor { ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains("Недостаточно средств") } }
        assertEquals(0, (activity.getLastFragment() as PageFragment).pageIndex.order)
        assertEquals(BigDecimal("250000.00"), balance())
    }
}
