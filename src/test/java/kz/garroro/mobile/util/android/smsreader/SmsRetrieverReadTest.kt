/*
 * Runs the entrance flow under Robolectric against a stub bank server. It enters a phone number
 * and password, then waits for the SMS code dialog. It then broadcasts an SMS Retriever result
 * carrying the code the server issued, and checks that the dialog's field takes it and the PIN
 * dialog follows. Setup starts providers and the server and clears auth preferences; teardown
 * closes the client connection and then stops the server.
 */
package kz.garroro.mobile.util.android.smsreader

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kz.garroro.mobile.R
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.common.smsdialog.view.SmsWidgetView
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.view.SignInSmsCodeCheckDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.view.fields.TextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * The sign-in's SMS step reads the code itself: Google Play services (holding the retriever's send permission)
 * broadcasts the SMS it retrieved to the receiver the dialog registered, the code shows in the waiting field and
 * the sign-in goes on to the new PIN as if the user had typed it.
 */
@RunWith(RobolectricTestRunner::class)
class SmsRetrieverReadTest {
    private lateinit var bank: BankServer

    @Before
    fun start() {
        StartDriver.createProviders()
        bank = BankServer.start()
        // Clearing auth preferences keeps state left by an earlier test from changing where the
        // entrance flow starts.
        AuthPreferences.clear()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    @Test
    fun retrievedSmsCodeFillsTheWaitingFieldAndSignInGoesOn() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        idle()
        activity.findViewById<MaskedPhoneNumberField>(R.id.phone_number).textValue = "7010000001"
        activity.findViewById<View>(R.id.submit).performClick()
        waitFor { activity.findViewById<TextField>(R.id.password_field) != null }
        activity.findViewById<TextField>(R.id.password_field).setFieldValue("Qwerty12")
        activity.findViewById<View>(R.id.submit_button).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SignInSmsCodeCheckDialog } }
        val dialog = activity.supportFragmentManager.fragments.single { it is SignInSmsCodeCheckDialog } as DialogFragment
        val field = dialog.requireView().findViewById<SmsWidgetView>(R.id.sms_widget_view)
        // Checking that the field is empty first proves the later value can only come from the
        // broadcast.
        assertEquals("", field.fieldValue)

        // The expected code is read from the stub server's session for the client's current
        // session id; either `!!` fails the test if there is no session or no code.
        val code = bank.sessions[server.sessionId]!!.smsCode!!
        // A receiver registered with this permission only gets broadcasts from a sender holding
        // it, so the app is granted it before sending.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // The message uses the retriever's form: it starts with `<#>` and ends with the app hash
        // line, with the code in between.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Garroro: your code $code\nFA+9qCX9VSu"))
        // Idling runs the queued receiver and field update before the assertions.
        idle()

        assertEquals(code, field.fieldValue)
        waitFor { activity.supportFragmentManager.fragments.any { it is AuthPinDialog } }
    }
}
