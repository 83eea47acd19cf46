/*
 * Pays city parking with a zone found from the phone's location. Setup grants fine location, opens
 * Парковка and its Алматы Паркинг service, and waits for "Gold" on the form page, so each test
 * starts on that form. A test taps the parking number field, feeds a location line to StartDriver,
 * and waits for the field's list. One point yields "Зона 1012", which is picked and paid with a
 * plate and amount 300. The other point yields the no-zone message.
 */
package kz.garroro.mobile.modules.payments

import java.math.BigDecimal
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.ThankYouPageFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.BankServer

/**
 * Paying for parking: the parking number field asks for the phone's location, the server names the zone there, the
 * zone picked from the field's list fills the number; paid with the car's plate. Where no zone is near, the field's
 * list says so.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingPaymentTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>

    @Before
    fun openParking() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        AppPreferences.isPaymentRegionSelected = false
        bank = BankServer.start()
        controller = openPayments(bank)
        // Granted before the field is tapped, so the location request is not held up by a
        // permission prompt.
        run("allow android.permission.ACCESS_FINE_LOCATION")
        waitFor("Парковка") { shown("Парковка") }
        run("tap Парковка")
        waitFor("Алматы Паркинг") { shown("Алматы Паркинг") }
        run("tap Алматы Паркинг")
        waitFor { controller.get().getLastFragment() is PageFragment }
        // "Gold" showing is the sign that the form page has its content before the tests tap its
        // fields.
        waitFor("Gold") { shown("Gold") }
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun run(line: String) = StartDriver.run(controller, line).also { idle() }
    /**
     * A missing text makes StartDriver.find throw; runCatching turns that into false so waitFor
     * can poll.
     */
    private fun shown(text: String) = runCatching { StartDriver.find(text) }.isSuccess

    @Test
    fun parkingZoneFoundByLocationIsPaid() {
        run("tap Номер парковки")
        // The position is supplied only after the field tap, once the field is asking for it.
        run("location 43.2405 76.9565")
        waitFor("Зона 1012") { shown("Зона 1012") }
        // Picking the zone from the list is what fills the parking number; it is not typed.
        run("tap Зона 1012")
        run("type Госномер = 123ABC02")
        run("type Amount = 300")
        run("tap #submit_button")
        waitFor("check page") { (controller.get().getLastFragment() as? PageFragment)?.pageIndex?.order == 1 }
        run("tap #submit_button")
        waitFor { controller.get().getLastFragment() is ThankYouPageFragment }
        // 250000.00 minus the 300 paid gives 249700.00, so no fee is taken on top of the amount.
        assertEquals(BigDecimal("249700.00"), bank.bank.users.getValue("77010000001").accounts.first().balance)
    }

    @Test
    fun noZoneNearIsSaidOnTheField() {
        run("tap Номер парковки")
        run("location 43.3000 76.9000")
        // The test asserts nothing else: it passes once the text is found, and otherwise fails
        // when waitFor gives up.
        waitFor("no zone") { shown("Рядом нет платной парковки") }
    }
}
