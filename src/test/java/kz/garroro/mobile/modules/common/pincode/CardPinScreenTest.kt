package kz.garroro.mobile.modules.common.pincode

import android.view.View
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.common.pincode.view.StatusDialog
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.find
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankServer
import stubs.server.SettingsRequests

/**
 * A bank card's PIN set from the link the bank's pages open (action://pincode/set with the card's product name in
 * Base64) by a signed-in user: the new PIN and its repeat on the card PIN screen, stored by the stand-in for the card.
 */
@RunWith(RobolectricTestRunner::class)
class CardPinScreenTest {
    private lateinit var bank: BankServer

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    @Test
    fun cardPinIsSetAfterARepeatThatDiffersIsRefused() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, "77010000001", "Qwerty12")
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        idle()
        navigationUnit.manager.forUrl(UrlWrap.wrap("action://pincode/set?ProductName=S1oxMDAwMQ=="))!!.launch(activity.actor)
        waitFor { activity.supportFragmentManager.fragments.lastOrNull() is BankPinDialog }
        val dialog = activity.supportFragmentManager.fragments.last().requireView()
        fun typePin(digits: String) = digits.forEach {
            dialog.findViewById<View>(R.id.pin_code_keyboard_view).findViewWithTag<View>("$it").performClick(); idle()
        }
        val card = bank.bank.user("77010000001")!!.accounts.first { it.id == "KZ10001" }

        // The screen's own rule: a repeat that differs is refused and both rows are asked again; nothing is sent.
        typePin("2580")
        typePin("2581")
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.find(activity.getString(R.string.localized_web_pin_codes_dont_match)) != null }
        ShadowDialog.getLatestDialog().window!!.decorView.find(activity.getString(R.string.localized_web_pin_enter_again))!!.performClick()
        idle()
        assertEquals(activity.getString(R.string.localized_web_pin_code), dialog.findViewById<TextView>(R.id.title_label).text.toString())
        assertNull(SettingsRequests.cardPin(card))

        typePin("2580")
        typePin("2580")
        waitFor { activity.supportFragmentManager.fragments.lastOrNull() is StatusDialog }
        assertEquals("2580", SettingsRequests.cardPin(card))
    }
}
