package kz.garroro.mobile.modules.payments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.view.RegionListDialog
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.navigation.targets.payments.PaymentReceiptRequest
import kz.garroro.mobile.core.navigation.targets.payments.PaymentReceiptResponse
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.entrance.model.EntranceData
import kz.garroro.mobile.modules.entrance.model.EntranceManager
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankServer

/**
 * Paying a service from the Payments tab as the program goes: the categories from the server, a category's
 * services, the service's launch (PAY_LAUNCH) opening the process flow on its form page, the form filled,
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
        val gateway = EntranceWsGateway(server)
        gateway.singInWithPassword(SignInRequest("77010000001", "Qwerty12", AuthType.PASSWORD, null)).await()
        val code = bank.sessions[server.sessionId]!!.smsCode!!
        val signedIn = gateway.singInWithPassword(SignInRequest("77010000001", "Qwerty12", AuthType.PASSWORD, null, smsCode = code)).await()
        activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        idle()
        (signedIn as AsyncResult.Success).data.let { EntranceManager(EntranceData()).openSession(it.userInfo, it.ticket) }
        idle()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> DeferredResult<T>.await(): AsyncResult<T> {
        waitFor { isCompleted }
        return result!!
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun balance() = bank.bank.users.getValue("77010000001").accounts.first { it.id == "KZ10001" }.balance

    /** Opens Payments, keeps the region it offers, picks the utilities category and its water service, and fills the form. */
    private fun fillWaterBill(account: String?, amount: String): PageFragment {
        PaymentsModule.start(activity.actor)
        waitFor { activity.supportFragmentManager.fragments.any { it is RegionListDialog } }
        activity.supportFragmentManager.fragments.first { it is RegionListDialog }.requireView()
            .findViewById<View>(R.id.close_button).performClick()
        waitFor { activity.lastFlow is PaymentMainFlow }
        val main = activity.lastFlow as PaymentMainFlow
        waitFor { paymentsUnit.categoriesController.categories.data.items.isNotEmpty() }
        val utilities = paymentsUnit.categoriesController.categories.data.items.first { it?.title == "Коммунальные услуги" }!!
        main.onItemSelected(utilities)
        idle()
        main.onItemSelected(utilities.items!!.single())
        waitFor { activity.getLastFragment() is PageFragment }
        val flow = activity.lastFlow as PaymentProcessFlow
        flow.getParameter("account", 0)!!.setValue(account)
        flow.getBilling(0)!!.amount = BigDecimal(amount)
        return activity.getLastFragment() as PageFragment
    }

    private fun submit(page: PageFragment) = page.requireView().findViewById<View>(R.id.submit_button).performClick()

    @Test
    fun waterBillIsCheckedPaidAndItsReceiptKept() {
        submit(fillWaterBill("1234567", "5000"))
        waitFor { (activity.getLastFragment() as? PageFragment)?.pageIndex?.order == 1 }
        submit(activity.getLastFragment() as PageFragment)
        waitFor { activity.getLastFragment() is ThankYouPageFragment }
        assertEquals(BigDecimal("244950.00"), balance())

        val paymentId = (activity.getLastFragment() as ThankYouPageFragment).getArgs<ThankYouPageFragment.ThankYouPageArgs>().paymentIds.single()
        val receipt = server.sendMessage(PaymentReceiptRequest(paymentId), PaymentReceiptResponse.READER).await()
        assertEquals("Алматы Су", (receipt as AsyncResult.Success).data.historyItem.title)
    }

    @Test
    fun emptyRequiredAccountIsMarkedWithTheTemplatesMessage() {
        val form = fillWaterBill(null, "5000")
        submit(form)
        idle()
        assertTrue(texts(form.requireView().findViewWithTag<View>("account")).contains("Неверный номер"))
        assertEquals(0, (activity.getLastFragment() as PageFragment).pageIndex.order)
    }

    @Test
    fun amountAboveTheBalanceIsRefusedAndShown() {
        submit(fillWaterBill("1234567", "300000"))
        waitFor { ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains("Недостаточно средств") } }
        assertEquals(0, (activity.getLastFragment() as PageFragment).pageIndex.order)
        assertEquals(BigDecimal("250000.00"), balance())
    }
}
