/*
 * Starts each test signed in with a PIN, on the settings screen of a phone that meets the
 * fingerprint conditions. The hardware, one enrolled finger, a secured lock screen and the
 * installed key store are all set up before the sign-in. Each test flips a quick-login switch and
 * checks the AuthPreferences flags or the server's record. It then closes the session and
 * connection and builds a new EntranceActivity to see which sign-in it opens. The flags kept in
 * AuthPreferences carry the choice from the settings to that next entrance.
 */
package kz.garroro.mobile.modules.common.settings

import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithPin
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetPincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.view.PasswordCheckFragment
import kz.garroro.mobile.modules.entrance.view.SignInFingerprintCheckDialog
import kz.garroro.mobile.modules.entrance.view.SignInPincodeCheckDialog
import kz.garroro.mobile.start.PhoneKeyStore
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import stubs.server.BankServer

/**
 * The settings screen's quick-login switches for a signed-in user with a PIN: turning the PIN off, and turning the
 * fingerprint on (after the PIN check) and off, each seen at the next start's entrance. The phone has an enrolled
 * finger and a secured lock screen (Robolectric's fingerprint and keyguard shadows) and its key store.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFingerprintTest {
    private lateinit var bank: BankServer
    private lateinit var activity: SingleActivity
    private lateinit var finger: ShadowFingerprintManager

    @Before
    fun openSettingsWithAPin() {
        val context: Context = RuntimeEnvironment.getApplication()
        finger = Shadow.extract(context.getSystemService(FingerprintManager::class.java))
        finger.setIsHardwareDetected(true)
        finger.setDefaultFingerprints(1)
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        PhoneKeyStore.install()

        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithPin(bank, LOGIN, PASSWORD, PIN)
        activity = startOnSettings().get()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
        // Undoes PhoneKeyStore.install from the setup.
        PhoneKeyStore.remove()
    }

    /**
     * The last added fragment, or null when there is none.
     */
    private fun top(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    private fun tapInAlert(text: String) {
        // takeIf isShowing skips an older dialog, which the latest-dialog lookup may still return
        // after it was dismissed.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.find(text) != null }
        ShadowDialog.getLatestDialog().window!!.decorView.find(text)!!.performClick()
        idle()
    }

    /**
     * Looks in the top fragment, so it finds settings views only while the settings screen is on
     * top.
     */
    private fun settings(id: Int): View = top(activity)!!.requireView().findViewById(id)

    /**
     * Each digit is a keypad key found by its tag, with idle after each tap.
     */
    private fun typePin(digits: String) = digits.forEach {
        top(activity)!!.requireView().findViewById<View>(R.id.pin_code_keyboard_view).findViewWithTag<View>("$it").performClick(); idle()
    }

    /** The switch on, its question answered, the PIN checked by the server: the PIN is kept for the finger. */
    private fun turnFingerprintOn() {
        (settings(R.id.switch_finger_print) as CompoundButton).isChecked = true
        tapInAlert(activity.getString(R.string.ok_caps))
        waitFor { top(activity) is FingerprintSetPincodeCheckDialog }
        typePin(PIN)
        // Both conditions must hold: back on the settings screen and the fingerprint flag saved.
        waitFor { top(activity) is SettingsFragment && AuthPreferences.fingerprintEnabled }
    }

    /** The app closes; its next start opens the entrance on the quick sign-in the saved login offers. */
    private fun nextStart(): EntranceActivity {
        // APP_CLOSE ends the session as an app exit would, and the connection is closed before the
        // new EntranceActivity is built.
        userUnit.userController.close(SessionCloseReason.APP_CLOSE)
        closeServerConnection()
        return Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
    }

    @Test
    fun pinTurnedOffIsNoLongerOfferedOrTaken() {
        settings(R.id.disable_pincode).performClick()
        tapInAlert(activity.getString(R.string.disable))
        // The server drops the user's PIN first; the screen then offers to set one again.
        waitFor { bank.bank.user(LOGIN)!!.pin == null }
        waitFor { top(activity) is SettingsFragment && (settings(R.id.change_pincode) as TextView).text == activity.getString(R.string.auth_pin_code_set) }
        // No saved credentials remain for a quick sign-in.
        assertFalse(AuthPreferences.hasCredentials)

        // The next start asks for the password.
        val entrance = nextStart()
        waitFor { top(entrance) is PasswordCheckFragment }
        // The PIN prompt must not appear at all.
        assertFalse(entrance.supportFragmentManager.fragments.any { it is SignInPincodeCheckDialog })
    }

    @Test
    fun fingerprintTurnedOnSignsInAtTheNextStart() {
        turnFingerprintOn()
        val entrance = nextStart()
        waitFor { top(entrance) is SignInFingerprintCheckDialog }
        // Reports a successful finger touch to the waiting dialog.
        finger.authenticationSucceeds()
        waitFor { userUnit.userController.authorized }
        assertEquals(LOGIN, userUnit.userController.userInfo!!.login)
    }

    @Test
    fun fingerprintTurnedOffLeavesOnlyThePin() {
        turnFingerprintOn()
        (settings(R.id.switch_finger_print) as CompoundButton).isChecked = false
        // Checked at once without waitFor: turning the switch off needs no dialog or server
        // answer.
        assertFalse(AuthPreferences.fingerprintEnabled)
        // The PIN credentials stay, so the next start still offers the PIN.
        assertTrue(AuthPreferences.hasCredentials)

        val entrance = nextStart()
        waitFor { top(entrance) is SignInPincodeCheckDialog }
        assertNull(entrance.supportFragmentManager.fragments.firstOrNull { it is SignInFingerprintCheckDialog })
    }

    companion object {
        /**
         * The signed-in user's phone login, password and quick-login PIN, used by the setup and
         * the checks.
         */
        const val LOGIN = "77010000001"
        const val PASSWORD = "Qwerty12"
        const val PIN = "1357"
    }
}
