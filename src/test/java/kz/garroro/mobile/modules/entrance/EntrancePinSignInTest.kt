package kz.garroro.mobile.modules.entrance

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import kz.garroro.mobile.R
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithPin
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.view.PasswordCheckFragment
import kz.garroro.mobile.modules.entrance.view.SignInLoginCheckFragment
import kz.garroro.mobile.modules.entrance.view.SignInPincodeCheckDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.find
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * The next start after a PIN was set: the entrance opens on the PIN check, a wrong PIN is refused,
 * the right one signs in; three wrong ones drop the saved PIN, and the sign-out forgets the login.
 * The saved login is made by the app's own sign-in, PIN set and session open, then the app closes.
 */
@RunWith(RobolectricTestRunner::class)
class EntrancePinSignInTest {
    private lateinit var bank: BankServer
    private val phone = "77010000001"

    @Before
    fun savedPinLogin() {
        StartDriver.createProviders()
        bank = BankServer.start()
        AuthPreferences.clear()
        openSessionWithPin(bank, phone, "Qwerty12", "1234")
        userUnit.userController.close(SessionCloseReason.APP_CLOSE)
        closeServerConnection()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun EntranceActivity.pinDialog() = supportFragmentManager.fragments.last { it is DialogFragment }.requireView()

    private fun EntranceActivity.typePin(digits: String) =
        digits.forEach { pinDialog().findViewById<View>(R.id.pin_code_keyboard_view).findViewWithTag<View>("$it").performClick(); idle() }

    /** A wrong PIN is counted by the server and refused by emptying the row (its first dot no longer filled). */
    private fun EntranceActivity.typeWrongPin(failures: Int) {
        val firstDot = (pinDialog().findViewById<ViewGroup>(R.id.pin_code_char_view)).getChildAt(0) as ImageView
        typePin("999")
        val filled = shadowOf(firstDot.drawable).createdFromResId
        typePin("9")
        waitFor { bank.bank.user(phone)!!.pinFailures == failures }
        waitFor { shadowOf(firstDot.drawable).createdFromResId != filled }
    }

    private fun openEntrance(): EntranceActivity {
        val activity = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is SignInPincodeCheckDialog } }
        return activity
    }

    @Test
    fun nextStartSignsInWithThePinAfterAWrongOneIsRefused() {
        val activity = openEntrance()

        activity.typeWrongPin(1)
        assertFalse(userUnit.userController.authorized)

        activity.typePin("1234")
        waitFor { userUnit.userController.authorized }
        assertEquals(phone, userUnit.userController.userInfo!!.login)
        assertEquals(0, bank.bank.user(phone)!!.pinFailures)
        waitFor { activity.isFinishing || shadowOf(activity).peekNextStartedActivity()?.component?.className == SingleActivity::class.java.name }
    }

    @Test
    fun thirdWrongPinDropsTheSavedPinAndSignOutForgetsTheLogin() {
        val activity = openEntrance()
        activity.typeWrongPin(1)
        activity.typeWrongPin(2)
        activity.typePin("9999")
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.find(activity.getString(R.string.pin_code_entered_count_error)) != null }
        ShadowDialog.getLatestDialog().window!!.decorView.find(activity.getString(R.string.ok_caps))!!.performClick()
        waitFor { activity.supportFragmentManager.fragments.lastOrNull() is PasswordCheckFragment }
        assertFalse(AuthPreferences.hasCredentials)
        assertEquals(phone, AuthPreferences.login)

        // The cross on the phone field signs out: the server session ends, and the saved login and ticket go.
        val phoneField = activity.findViewById<ViewGroup>(R.id.phone_number_field)
        ((phoneField.getChildAt(0) as ViewGroup).getChildAt(3)).performClick()
        waitFor { activity.supportFragmentManager.fragments.lastOrNull() is SignInLoginCheckFragment }
        assertNull(AuthPreferences.login)
        assertNull(SecretStore.loadTicket())
    }
}
