/*
 * Checks that sharing a receipt downloads it as a PDF and offers it to the share sheet. The
 * payment is made directly through the server's PAYMENT_ACTION_V2 handler with the signed-in
 * session, and its id becomes a receipt link. A PaymentMainFlow started on "history" with that
 * link shows HistoryBillDialog. Its onShare writes a file under filesDir/share, and the test
 * checks the PDF's header, trailer and text. The chooser started on the application must wrap an
 * ACTION_SEND of that file through the file provider.
 */
package kz.garroro.mobile.modules.payments

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.io.File
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.network.signInWithSmsCode
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.view.history.HistoryBillDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.json.JSONArray
import org.json.JSONObject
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
 * A payment's receipt as a PDF, shared: the receipt link opens the payments' history with the receipt
 * (PaymentMainFlow as ReceiptTarget.History starts it, PAY_HISTORY_RECEIPT), its share button downloads
 * the stand-in's PDF of that payment into filesDir/share and hands it to the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiptPdfShareTest {
    private lateinit var bank: BankServer

    @Before
    fun start() {
        // Only the server starts here. Providers, the region flag, the activity and the sign-in
        // come inside the test.
        bank = BankServer.start()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /**
     * Walks child fragment managers recursively, because the receipt dialog need not sit in the
     * activity's own manager.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Signs in over the app's socket and pays 500 to Beeline (the stand-in keeps the payment). */
    private fun signInAndPay(): String {
        // Sign-in must come first: the sessionId it leaves on server is the key used to look up
        // the server-side session.
        signInWithSmsCode(bank, "77010000001", "Qwerty12")
        val session = bank.sessions[server.sessionId]!!
        // The payment body holds service "beeline", actionType "0", the account parameter, amount
        // 500 and account code 1.
        val pay = JSONObject().put("serviceId", "beeline").put("actionType", "0")
            .put("parameters", JSONArray().put(JSONObject().put("id", "account").put("value", "7011234567")))
            .put("accountInfo", JSONObject().put("accountAmount", "500").put("accountCode", 1))
        // Calls the server's handler directly with the session, so no screens are driven for the
        // payment; the first entry of paymentIds is used.
        val paymentId = bank.actions.getValue("PAYMENT_ACTION_V2")(session, pay).getJSONArray("paymentIds").getString(0)
        // The id travels as the link's paymentId query parameter, and the PDF check later reads it
        // back with substringAfter.
        return "https://garroro.kz/pay/receipt?paymentId=$paymentId"
    }

    @Test
    fun receiptIsDownloadedAsPdfAndShared() {
        StartDriver.createProviders()
        // a user who has chosen a region (the payments' region picker needs a RegionListDelegate host no screen is)
        AppPreferences.isPaymentRegionSelected = true
        // Built after createProviders and the region flag, so both hold while the activity is
        // created.
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        idle()
        val receiptUrl = signInAndPay()
        // The !! fails the test at once if createFlow returns no flow; init sets the history start
        // and the receipt link before start runs it.
        activity.flowController.createFlow(PaymentMainFlow::class.java, true)!!.apply {
            init("history", receiptUrl = receiptUrl, offerAuth = true)
            start()
        }
        waitFor("the receipt is shown") { activity.supportFragmentManager.all().any { it is HistoryBillDialog } }

        (activity.supportFragmentManager.all().first { it is HistoryBillDialog } as HistoryBillDialog).onShare()
        val dir = File(activity.filesDir, "share")
        // listFiles returns null while the folder does not exist yet, and == true counts that as
        // not yet downloaded.
        waitFor("the PDF is downloaded") { dir.listFiles()?.any { it.name.endsWith(".pdf") } == true }
        // ISO_8859_1 maps every byte to one character, so the binary parts of the PDF still read
        // as text. single() also requires exactly one file in the folder.
        val pdf = dir.listFiles()!!.single().readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.trimEnd().endsWith("%%EOF"))
        // PDF text strings are written in parentheses, so the check looks for the literal
        // "(Payment <id>)" and "(Amount 500 KZT)" operands.
        assertTrue(pdf.contains("(Payment ${receiptUrl.substringAfter("paymentId=")})") && pdf.contains("(Amount 500 KZT)"))

        // peekNextStartedActivity only looks and does not take, so polling leaves the intent in
        // place for nextStartedActivity to take next.
        waitFor("the share sheet is asked for") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("kz.garroro.mobile.fileprovider", uri.authority)
        assertEquals("/files/share/${dir.listFiles()!!.single().name}", uri.path)
    }
}
