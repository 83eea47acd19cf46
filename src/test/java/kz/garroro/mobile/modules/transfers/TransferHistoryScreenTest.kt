/*
 * Each test starts after a real card transfer. Setup opens a session and calls ValidationAction,
 * SmsAction and TransferAction in that order with the app's own requests, then empties the
 * transfers unit's history and filter before the activity starts. Tests reach pages with open,
 * which launches a path on the webview domain. They find fragments by walking every fragment
 * manager down through its child managers, since the history, the receipt and the filter sit
 * inside other fragments. The receipt is read through its data binding, and the templates are
 * checked on the server's user.
 */
package kz.garroro.mobile.modules.transfers

import android.view.ViewGroup
import kz.garroro.mobile.R
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.databinding.TransfersBillDialogBinding
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.transfers.main.steps.MainTransferBillDialog
import kz.garroro.mobile.modules.transfers.main.steps.calendar.HistoryFilterFragment
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter
import kz.garroro.mobile.modules.transfers.main.steps.SubscriptionRenameFragment
import kz.garroro.mobile.modules.transfers.process.actions.AddSubscriptionAction
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.steps.VectorSelectFragment
import kz.garroro.mobile.view.fields.TextField
import kz.garroro.mobile.modules.transfers.process.actions.SmsAction
import kz.garroro.mobile.modules.transfers.process.actions.TransferAction
import kz.garroro.mobile.modules.transfers.process.actions.ValidationAction
import kz.garroro.mobile.modules.transfers.process.model.ServerSourceAccount
import kz.garroro.mobile.modules.transfers.process.model.ServerTargetAccount
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.texts
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.BankServer

/**
 * The transfers history as the app opens it ("/transfers/history": the transfers tabs, history page) after a
 * card transfer made through the app's own requests: the list, the receipt, a template saved from it.
 */
@RunWith(RobolectricTestRunner::class)
class TransferHistoryScreenTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>
    /**
     * The id from the validation answer; the SMS and transfer calls, the receipt and the saved
     * template all refer to it.
     */
    private lateinit var transferId: String

    @Before
    fun signInAndTransfer() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, LOGIN, "Qwerty12")

        // The cast throws when the validation does not succeed, which fails setup before any
        // screen opens.
        transferId = (ValidationAction.call(ValidationAction.Request(
            ServerSourceAccount("KZ10001", "CARD", Currency.KZT),
            ServerTargetAccount(null, null, Currency.KZT, cardNumber = "4400430000000002"),
            BigDecimal("10000"), BigDecimal.ZERO, null, null
        )).await() as AsyncResult.Success).data.transferId
        // Runs before TransferAction, so the session already holds the code that call reads.
        SmsAction.call(SmsAction.Request(transferId, null)).await()
        // The code comes from the server's record of the current session; !! fails setup when none
        // was stored.
        TransferAction.call(transferId, bank.sessions[server.sessionId]!!.smsCode, null, null).await()
        // The transfers unit is static (one per process): no filter and no list from an earlier test.
        transfersUnit.historyRepository.clear()
        transfersUnit.historyRepository.historyFilter = null
        controller = Robolectric.buildActivity(SingleActivity::class.java).setup()
        StartDriver.idle()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
        // The transfers unit is static: the next test finds nothing loaded, as a new process would.
        transfersUnit.categoriesRepository.clear()
        transfersUnit.subscriptionRepository.clear()
    }

    /**
     * !! fails the test when no route matches the path.
     */
    private fun open(path: String) = navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + path))!!
        .launch(controller.get().actor)

    private fun tap(text: String) = StartDriver.run(controller, "tap $text").also { StartDriver.idle() }

    /**
     * Walks depth first, each fragment before its children, so fragments in child managers are
     * found too.
     */
    private fun fragments(fm: FragmentManager = controller.get().supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * The last resumed fragment of type T in that order, or null while none is on screen.
     */
    private inline fun <reified T : Fragment> shown(): T? = fragments().filterIsInstance<T>().lastOrNull { it.isResumed }

    private fun openReceipt() {
        open("/transfers/history")
        waitFor("history lists the transfer") { texts().contains(RECIPIENT) }
        tap(RECIPIENT)
        // The receipt is a dialog found by shown, so this wait ends once the dialog is resumed.
        waitFor("receipt") { shown<MainTransferBillDialog>() != null }
    }

    /**
     * The binding of the receipt's view; !! fails when no receipt is shown or the view has no
     * binding.
     */
    private fun bill() = DataBindingUtil.getBinding<TransfersBillDialogBinding>(shown<MainTransferBillDialog>()!!.requireView())!!

    /** The template's row on the transfers main page (title, then its menu button). */
    private fun templateRow(title: String): ViewGroup {
        waitFor("template listed") { runCatching { StartDriver.find(title) }.isSuccess }
        // The title's parent is the whole row, whose children include the menu button.
        return StartDriver.find(title).parent as ViewGroup
    }

    @Test
    fun historyListsTheTransferAndItsReceiptOpens() {
        openReceipt()
        assertTrue(texts().contains(transferId))
        // The recipient card 4400430000000002, masked to its first and last four digits.
        assertTrue(texts().contains("4400 •••• •••• 0002"))
    }

    /** The history's filter: the period row, then a day ([fromToday] days from today) tapped in its calendar. */
    private fun filterByDay(fromToday: Int) {
        open("/transfers/history")
        waitFor { texts().contains(RECIPIENT) }
        tap("Filter")
        waitFor { shown<HistoryFilterFragment>() != null }
        tap("Period")
        // fromToday counts days from today; a negative number picks a past day.
        StartDriver.tapDay(fromToday)
        tap("#filter_action_button")
    }

    @Test
    fun dayWithoutTransfersShowsNoHistory() {
        // Three days back, while setup made the transfer today.
        filterByDay(-3)
        val noData = controller.get().getString(R.string.transfers_main_history_period_no_data)
        waitFor("no transfers that day") { texts().contains(noData) }
        // The transfer is filtered out.
        assertFalse(texts().contains(RECIPIENT))
    }

    @Test
    fun templateSavedFromTheReceiptRepeatsTheTransfer() {
        openReceipt()
        bill().addSubscribeButton.performClick()
        // Saving is a request, so the test waits on the server's templates for LOGIN.
        waitFor("template saved") { bank.bank.user(LOGIN)!!.templates.size == 1 }
        assertEquals(transferId, bank.bank.user(LOGIN)!!.templates.values.single().transfer.id)
        // Closes the receipt before the main page is opened.
        bill().closeButton.performClick()
        open("/transfers")
        templateRow("Нурлан А.").performClick()
        StartDriver.idle()
        // Tapping the template opens the transfer form filled from it.
        waitFor("transfer form") { shown<VectorSelectFragment>() != null }
        val form = shown<VectorSelectFragment>()!!
        assertEquals("4400430000000002", (form.targetAccount as TargetAccount.DomesticCard).cardNumber)
        assertEquals("KZ10001", form.sourceAccount!!.accountId)
        // compareTo ignores scale, so 10000 equals 10000.00 here, which equals would not allow.
        assertEquals(0, BigDecimal("10000").compareTo(form.transferController!!.selectedAmountCurrency.data.amount))
    }

    @Test
    fun templateIsRenamedAndRemoved() {
        // The template is made by the request directly, without going through the receipt.
        AddSubscriptionAction.call(transferId).await()
        open("/transfers")
        // Child 3 of the row is taken as its menu button.
        templateRow("Нурлан А.").getChildAt(3).performClick()
        StartDriver.idle()
        tap("#rename")
        waitFor { shown<SubscriptionRenameFragment>() != null }
        (StartDriver.find("#name") as TextField).setFieldValue("Брату")
        tap("#saveButton")
        // The new title is checked on the server.
        waitFor("renamed") { bank.bank.user(LOGIN)!!.templates.values.single().title == "Брату" }

        templateRow("Брату").getChildAt(3).performClick()
        StartDriver.idle()
        tap("#delete")
        waitFor("removed") { bank.bank.user(LOGIN)!!.templates.isEmpty() }
        // isFailure: find throws once no view shows the title.
        waitFor("gone from the page") { runCatching { StartDriver.find("Брату") }.isFailure }
    }

    companion object {
        const val LOGIN = "77010000001"
        const val RECIPIENT = "Нурлан\u00A0А."
    }
}
