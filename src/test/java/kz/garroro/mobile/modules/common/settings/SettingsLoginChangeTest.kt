/*
 * Drives a Robolectric run of the settings screen for a user whose session was opened with a PIN,
 * against a BankServer started fresh for each test. Setup clears saved auth state, starts the
 * server, opens the PIN session and only then opens settings. Teardown closes the app's connection
 * before stopping the server. The test goes through the PIN dialog and the personal data page,
 * checks the app's saved login and the server's user records, then starts EntranceActivity to sign
 * in again with the same PIN.
 */
package kz.garroro.mobile.modules.common.settings

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithPin
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.SettingsPersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.view.SignInPincodeCheckDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.SettingsRequests

/**
 * The login (phone number) changed from the settings of a user with a PIN: the PIN check, the bank's personal data
 * page, a new number taken there; the app keeps it and closes the session, and the next start's PIN signs in with it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsLoginChangeTest {
    /**
     * Started in setup and stopped in teardown; the test reads its user records through
     * bank.bank.user to see what the server holds.
     */
    private lateinit var bank: BankServer
    private lateinit var activity: SingleActivity

    @Before
    fun openSettingsWithAPin() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        // The session is opened before the screen starts, so startOnSettings finds a signed-in
        // user with a PIN set, and the phone change then goes through
        // ChangePhonePincodeCheckDialog.
        openSessionWithPin(bank, LOGIN, PASSWORD, PIN)
        activity = startOnSettings().get()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /**
     * The last fragment in the manager counts as the screen on top; it is null when none has been
     * added yet.
     */
    private fun top(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    /**
     * Each digit is found as a keypad key whose tag is that digit's character. The main looper is
     * idled after each tap so the dialog handles the digit before the next one; "1357" gives four
     * taps.
     */
    private fun typePin(activity: FragmentActivity) = PIN.forEach {
        top(activity)!!.requireView().findViewById<View>(R.id.pin_code_keyboard_view).findViewWithTag<View>("$it").performClick(); idle()
    }

    @Test
    fun newNumberFromThePersonalDataPageIsTheNextSignInsLogin() {
        top(activity)!!.requireView().findViewById<View>(R.id.change_phone_number).performClick()
        waitFor { top(activity) is ChangePhonePincodeCheckDialog }
        typePin(activity)
        waitFor { top(activity) is SettingsPersonalDataChangeFragment }
        StartDriver.press("New number $NEW_LOGIN")
        StartDriver.press("Sign in with the new number")
        // The saved login keeps only the last 10 digits of the new number, and the session must be
        // closed as well, so both are awaited together before the old login is checked gone on the
        // server.
        waitFor { AuthPreferences.login == NEW_LOGIN.takeLast(10) && !userUnit.userController.authorized }
        assertNull(bank.bank.user(LOGIN))

        // The connection is closed so the entrance below signs in over a new connection with the
        // saved login and PIN.
        closeServerConnection()
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        waitFor { top(entrance) is SignInPincodeCheckDialog }
        typePin(entrance)
        waitFor { userUnit.userController.authorized }
        assertEquals(NEW_LOGIN.takeLast(10), userUnit.userController.userInfo!!.login)
        // The user record must now be found under the new number.
        assertEquals("1001", bank.bank.user(NEW_LOGIN)!!.userId)
    }

    companion object {
        const val LOGIN = "77010000001"
        const val PASSWORD = "Qwerty12"
        const val PIN = "1357"
        /**
         * Taken from SettingsRequests, so the number pressed in the page and the one the server
         * handles are the same value.
         */
        const val NEW_LOGIN = SettingsRequests.NEW_LOGIN
    }
}
