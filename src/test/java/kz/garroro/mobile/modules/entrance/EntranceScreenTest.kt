package kz.garroro.mobile.modules.entrance

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.view.SignInSmsCodeCheckDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.texts
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.view.fields.TextField
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankServer

/**
 * The entrance screen as the app opens it with no saved login: the phone step and its own refusal of
 * an empty number, then the sign-in job against the server stand-in: phone, password, the SMS code
 * the server printed, and a new PIN, after which the login is saved for PIN sign-in. The phone's
 * process start comes first (the manifest's providers start ProcessLifecycleOwner, whose ON_CREATE
 * runs AuthPreferences.init).
 */
@RunWith(RobolectricTestRunner::class)
class EntranceScreenTest {

    @Test
    fun emptyPhoneIsRefusedOnTheLoginStep() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        val activity = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        idle()
        val phone = activity.findViewById<MaskedPhoneNumberField>(R.id.phone_number)
        assertNotNull(phone)

        activity.findViewById<View>(R.id.submit).performClick()
        idle()

        val alert: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(alert.window!!.decorView).contains(activity.getString(R.string.auth_error_login_empty)))
    }

    /** Taps the digits on the keypad of the dialog on top (the SMS and PIN keypads both tag their keys). */
    private fun EntranceActivity.typeOnTopDialog(digits: String) {
        val top = supportFragmentManager.fragments.last { it is DialogFragment }.requireView()
        digits.forEach { top.findViewById<View>(R.id.pin_code_keyboard_view).findViewWithTag<View>("$it").performClick(); idle() }
    }

    @Test
    fun signInWithPhonePasswordSmsCodeAndNewPin() {
        StartDriver.createProviders()
        val bank = BankServer.start()
        try {
        AuthPreferences.clear()
        val activity = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        idle()
        activity.findViewById<MaskedPhoneNumberField>(R.id.phone_number).textValue = "7010000001"
        activity.findViewById<View>(R.id.submit).performClick()
        waitFor { activity.findViewById<TextField>(R.id.password_field) != null }
        assertEquals("7010000001", AuthPreferences.login?.takeLast(10))

        activity.findViewById<TextField>(R.id.password_field).setFieldValue("Qwerty12")
        activity.findViewById<View>(R.id.submit_button).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SignInSmsCodeCheckDialog } }
        activity.typeOnTopDialog(bank.sessions[server.sessionId]!!.smsCode!!)

        waitFor { activity.supportFragmentManager.fragments.any { it is AuthPinDialog } }
        activity.typeOnTopDialog("1234")
        activity.typeOnTopDialog("1234")
        waitFor { AuthPreferences.hasCredentials }
        assertEquals("1234", bank.bank.user("77010000001")!!.pin)
        // Signed in: the entrance ends, back to its caller or into a fresh SingleActivity.
        waitFor { activity.isFinishing || shadowOf(activity).peekNextStartedActivity()?.component?.className == SingleActivity::class.java.name }
        } finally {
            closeServerConnection()
            bank.stop()
        }
    }
}
