package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.texts
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankServer

/**
 * Paying a bill by its barcode: the service's account field starts the scanner from its end icon; the scanned text
 * is handed where the scanner hands it (the activity's platform result) and the server parses it into its bill's
 * account, and the bill is paid on from there (amount, check, pay). An unreadable code is refused and the scan error is shown.
 */
@RunWith(RobolectricTestRunner::class)
class BarcodeServerTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>
    private val activity get() = controller.get()

    @Before
    fun openPowerBill() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        AppPreferences.isPaymentRegionSelected = false
        bank = BankServer.start()
        controller = openPayments(bank)
        openService(activity, "Электроэнергия")
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /** Taps the account field's scan icon; the scanner hands the scanned [code] where its dialog hands it. */
    private fun scan(code: String) {
        run("tap #field_end_views")
        run("scanned $code")
    }

    private fun run(line: String) = StartDriver.run(controller, line).also { idle() }

    private fun account() = (activity.lastFlow as PaymentProcessFlow).getParameter("account", 0)!!.stringValue

    @Test
    fun scannedBarcodesBillIsPaid() {
        scan("ALS2611-0123456789-004500")
        waitFor { account() == "0123456789" }
        run("type Amount = 4500")
        run("tap #submit_button")
        waitFor("check page") { (activity.getLastFragment() as? PageFragment)?.pageIndex?.order == 1 }
        run("tap #submit_button")
        waitFor { activity.getLastFragment() is ThankYouPageFragment }
        assertEquals(BigDecimal("245500.00"), bank.bank.users.getValue("77010000001").accounts.first().balance)
    }

    @Test
    fun unreadableBarcodeIsRefusedWithTheScanError() {
        scan("12345")
        val error = activity.getString(R.string.scan_barcode_scan_error)
        waitFor { ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains(error) } }
        assertNull(account())
    }
}
