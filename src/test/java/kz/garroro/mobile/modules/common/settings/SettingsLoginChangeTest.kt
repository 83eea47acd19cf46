package kz.garroro.mobile.modules.common.settings

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.signInWithSmsCode
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.actions.PinCodeSetAction
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.modules.common.settings.view.SettingsPersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.EntranceData
import kz.garroro.mobile.modules.entrance.model.EntranceManager
import kz.garroro.mobile.modules.entrance.view.SignInPincodeCheckDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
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
    private lateinit var bank: BankServer
    private lateinit var activity: SingleActivity

    @Before
    fun openSettingsWithAPin() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        val manager = EntranceManager(EntranceData(LOGIN, PASSWORD))
        val signedIn = signInWithSmsCode(bank, LOGIN, PASSWORD)
        manager.openSession(signedIn.userInfo, signedIn.ticket)
        manager.setPinCode(PIN, (PinCodeSetAction.call(PIN).await() as AsyncResult.Success).data.key)
        activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        idle()
        navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/settings"))!!.launch(activity.actor)
        waitFor { top(activity) is SettingsFragment }
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun top(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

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
        waitFor { AuthPreferences.login == NEW_LOGIN.takeLast(10) && !userUnit.userController.authorized }
        assertNull(bank.bank.user(LOGIN))

        closeServerConnection()
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        waitFor { top(entrance) is SignInPincodeCheckDialog }
        typePin(entrance)
        waitFor { userUnit.userController.authorized }
        assertEquals(NEW_LOGIN.takeLast(10), userUnit.userController.userInfo!!.login)
        assertEquals("1001", bank.bank.user(NEW_LOGIN)!!.userId)
    }

    companion object {
        const val LOGIN = "77010000001"
        const val PASSWORD = "Qwerty12"
        const val PIN = "1357"
        const val NEW_LOGIN = SettingsRequests.NEW_LOGIN
    }
}
