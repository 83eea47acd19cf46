package kz.garroro.mobile.modules.common.settings

import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.views.NotificationOfferDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.view.widgets.CustomSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer
import stubs.server.PushRequests

/**
 * The notifications switch of the settings screen: it tells the server whether the device takes pushes; when the
 * system blocks them, it offers the system's notification settings.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsNotificationsTest {
    private lateinit var bank: BankServer
    private lateinit var activity: SingleActivity

    @Before
    fun openSettings() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        UserPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, LOGIN, "Qwerty12")
        messengerUnit.pushStateController.clear()
        activity = startOnSettings().get()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun top(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    private fun tap(id: Int) { top()!!.requireView().findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun notificationsSwitchTellsTheServerAndBlockedOnesOfferTheSystemSettings() {
        val switch = top()!!.requireView().findViewById<CustomSwitch>(R.id.switch_push)
        val device = bank.sessions[server.sessionId]!!.let { it.deviceId ?: it.id }
        // Notifications the system allows are on, and the server is told so when the screen shows.
        waitFor { PushRequests.devices(bank)[device] == true }
        assertTrue(switch.isChecked)

        tap(R.id.switch_push)
        waitFor { PushRequests.devices(bank)[device] == false }
        // the app keeps the state when the server's answer comes back, after the server has it
        waitFor { AppPreferences.pushState == PushState.DISABLED }

        // Blocked by the system: the switch stays off and the offer opens the system's notification settings.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        tap(R.id.switch_push)
        waitFor { top() is NotificationOfferDialog }
        assertFalse(switch.isChecked)
        tap(R.id.submit_button)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertEquals(false, PushRequests.devices(bank)[device])
    }

    companion object {
        const val LOGIN = "77010000001"
    }
}
