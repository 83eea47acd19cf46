/*
 * Each test starts from the QR scanner. Setup opens a session for LOGIN, grants the camera
 * permission, starts the activity, launches the /qr link and waits until ScanQrFragment is on top.
 * A test then hands StartDriver.scan a code text, follows the top fragment from page to page and
 * presses views by id. At the end it checks the server-side balance of card KZ10001, so a payment
 * is proven by the money that moved and not by the screen alone.
 */
package kz.garroro.mobile.modules.qr

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.qr.view.PayQrAmountFragment
import kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment
import kz.garroro.mobile.modules.qr.view.ScanQrFragment
import kz.garroro.mobile.modules.qr.view.ThankYouPageFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * Paying a shop by its QR code from the /qr link: the camera sees the code (StartDriver.scan hands the frame where
 * the camera engine hands it), the amount is typed, confirmed and paid; a code that carries its amount goes straight
 * to the confirm page and is paid; a code that names no shop is refused.
 */
@RunWith(RobolectricTestRunner::class)
class QrScanScreenTest {
    private lateinit var bank: BankServer
    private lateinit var activity: SingleActivity

    @Before
    fun openScanner() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, LOGIN, "Qwerty12")
        // The permission is granted before the activity is built, so the scanner finds the camera
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        idle()
        navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/qr"))!!.launch(activity.actor)
        waitFor { top() is ScanQrFragment }
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun top() = activity.getLastFragment()
    /**
     * Throws when there is no top fragment or no view with that id, which fails the test at the
     * step that went wrong.
     */
    private fun click(id: Int) = top()!!.requireView().findViewById<View>(id).performClick()
    /**
     * Reads the balance on the server, not in the app; first throws when no account has the id
     * KZ10001.
     */
    private fun balance() = bank.bank.user(LOGIN)!!.accounts.first { it.id == "KZ10001" }.balance

    @Test
    fun shopCodeIsPaidFromTheCard() {
        // This code carries a shop name but no amount, so the amount page comes first.
        StartDriver.scan("GQR:Magnum")
        waitFor { top() is PayQrAmountFragment }
        top()!!.requireView().findViewById<EditText>(R.id.amount).setText("2500")
        click(R.id.confirm_button)
        waitFor { top() is PayQrConfirmFragment }
        // The confirm page uses the same button id as the amount page.
        click(R.id.confirm_button)
        waitFor { top() is ThankYouPageFragment }
        assertTrue(texts(top()!!.requireView()).contains("Magnum"))
        // 250000.00 less the 2500 typed.
        assertEquals(BigDecimal("247500.00"), balance())
    }

    @Test
    fun codeWithItsAmountGoesStraightToConfirmAndIsPaid() {
        // The third part, 900, is the amount, so the amount page is skipped.
        StartDriver.scan("GQR:Coffee:900")
        waitFor { top() is PayQrConfirmFragment }
        click(R.id.confirm_button)
        waitFor { top() is ThankYouPageFragment }
        assertTrue(texts(top()!!.requireView()).contains("Coffee"))
        // 250000.00 less 900.
        assertEquals(BigDecimal("249100.00"), balance())
    }

    @Test
    fun codeNamingNoShopIsRefused() {
        StartDriver.scan("https://example.com/menu")
        // The refusal appears in its own window, so the texts of all windows are searched.
        waitFor { StartDriver.windows().flatMap { texts(it) }.contains("QR-код не распознан") }
        assertTrue(top() is ScanQrFragment)
        // Nothing was paid: the balance is still 250000.00.
        assertEquals(BigDecimal("250000.00"), balance())
    }

    private companion object {
        const val LOGIN = "77010000001"
    }
}
