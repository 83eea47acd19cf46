package kz.garroro.mobile.common.locale

import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.texts
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.BankServer
import stubs.server.SettingsRequests

/** The language switch of the transfers page: ҚАЗ starts the screen again in Kazakh, the app keeps
 * the choice and tells the server the language of the user's messages. */
@RunWith(RobolectricTestRunner::class)
class LanguageSwitchTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>

    @Before
    fun openTransfers() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        AppPreferences.locale = Locale.RU
        bank = BankServer.start()
        openSessionWithSmsCode(bank, "77010000001", "Qwerty12")
        controller = Robolectric.buildActivity(SingleActivity::class.java).setup()
        StartDriver.idle()
        // forUrl resolves the wrapped /transfers link to a target, and the !! fails the setup if
        // no route takes it.
        navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/transfers"))!!.launch(controller.get().actor)
        waitFor("the transfers tabs") { texts().contains("History") }
    }

    @After
    fun stop() {
        // AppPreferences outlives Robolectric's per-test reset, so the next test's Russian start
        // is put back here.
        AppPreferences.locale = Locale.RU
        closeServerConnection()
        bank.stop()
        // The transfers unit is static: the next test finds no categories loaded, as a new process would.
        transfersUnit.categoriesRepository.clear()
        transfersUnit.subscriptionRepository.clear()
    }

    @Test
    fun kazakhChosenShowsTheTabsInKazakh() {
        StartDriver.run(controller, "tap ҚАЗ")
        waitFor("the tabs in Kazakh") { texts().contains("Тарих") }
        assertFalse(texts().contains("History"))
        assertEquals(Locale.KZ, LocaleManager.locale)
        waitFor("the server sends messages in Kazakh") { SettingsRequests.messengerLocales["77010000001"] == Locale.KZ.value }
    }
}
