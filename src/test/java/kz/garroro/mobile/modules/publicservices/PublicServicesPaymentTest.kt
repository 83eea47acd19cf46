/*
 * One Robolectric test pays a traffic fine end to end against a BankServer. It opens a session
 * with an SMS code, launches the public-services link, taps a category and then a service, fills
 * the form and submits it twice, then reads the balance from the server's own state. Each step
 * waits on what the screen shows, because navigation and requests finish asynchronously.
 */
package kz.garroro.mobile.modules.publicservices

import android.net.Uri
import java.math.BigDecimal
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer

/**
 * Public services from their link: the services list, a group, a traffic fine paid by IIN (form, check, pay).
 */
@RunWith(RobolectricTestRunner::class)
class PublicServicesPaymentTest {
    private lateinit var bank: BankServer

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    @Test
    fun trafficFineIsPaidFromTheServicesList() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        val controller = Robolectric.buildActivity(SingleActivity::class.java).setup()
        idle()
        openSessionWithSmsCode(bank, "77010000001", "Qwerty12")
        idle()
        // Each scripted step idles afterwards, so the next wait starts from a settled main looper.
        fun run(line: String) = StartDriver.run(controller, line).also { idle() }
        fun shown(text: String) = runCatching { StartDriver.find(text) }.isSuccess
        navigationUnit.manager.forUrl(UrlWrap(Uri.parse("https://app-host.example/publicservices")))!!.launch(controller.get().actor)
        waitFor("Транспорт") { shown("Транспорт") }
        run("tap Транспорт")
        waitFor("Штрафы ПДД") { shown("Штрафы ПДД") }
        run("tap Штрафы ПДД")
        waitFor { controller.get().getLastFragment() is PageFragment }
        waitFor("Gold") { shown("Gold") }
        run("type ИИН = 900101300123")
        run("type Amount = 15000")
        run("tap #submit_button")
        // The first submit leads to the check page, whose page index has order 1; the second
        // submit, made on that page, pays.
        waitFor("check page") { (controller.get().getLastFragment() as? PageFragment)?.pageIndex?.order == 1 }
        run("tap #submit_button")
        waitFor { controller.get().getLastFragment() is ThankYouPageFragment }
        // The 15000 typed as Amount leaves 235000.00 of the 250000.00 the other tests start from;
        // BigDecimal equality also compares scale, so the two decimals are part of the expected
        // value.
        assertEquals(BigDecimal("235000.00"), bank.bank.users.getValue("77010000001").accounts.first().balance)
    }
}
