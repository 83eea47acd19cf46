/*
 * Robolectric tests drive the search field of the payments page against a BankServer started for
 * each test. openSearch wraps the server's SECTIONS handler before the activity starts, so every
 * search request the screen sends bumps asked and still gets the server's own answer. It then
 * launches the payments link, waits for the search button and, after the tap, for the expanded
 * text field. Each test types a query, idles past the input delay, waits for the rendered text and
 * checks that exactly one request went out.
 */
package kz.garroro.mobile.modules.payments.search

import java.util.concurrent.atomic.AtomicInteger
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.start.StartDriver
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
import stubs.server.SearchRequests

/**
 * The global search as the payments page opens it (the search field, REST "Search Services"): a service found by
 * part of its name; a text that matches nothing shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchServerTest {
    private lateinit var bank: BankServer
    private lateinit var controller: ActivityController<SingleActivity>
    /**
     * JUnit makes a new instance of the class for each test, so this count starts at 0 in every
     * test.
     */
    private val asked = AtomicInteger()

    @Before
    fun openSearch() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        AppPreferences.isPaymentRegionSelected = true
        bank = BankServer.start()
        val answer = bank.rest.getValue(SearchRequests.SECTIONS)
        // The wrapper counts first and then delegates to the handler it replaced, so the response
        // the screen gets is unchanged.
        bank.rest[SearchRequests.SECTIONS] = { request, body -> asked.incrementAndGet(); answer(request, body) }
        controller = Robolectric.buildActivity(SingleActivity::class.java).setup()
        StartDriver.idle()
        navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/payments/all"))!!
            .launch(controller.get().actor)
        waitFor("search field") { runCatching { StartDriver.find("#search_button") }.isSuccess }
        StartDriver.run(controller, "tap #search_button")
        // #search_src_text exists only once the tap has expanded the search view; typing before
        // this wait would not find the field.
        waitFor("search field") { runCatching { StartDriver.find("#search_src_text") }.isSuccess }
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /** The toolbar's search field, as the user types into it. */
    private fun type(text: String) = StartDriver.run(controller, "type #search_src_text = $text")

    private fun shown(text: String) = StartDriver.texts().contains(text)

    @Test
    fun findsAServiceByPartOfItsName() {
        type("алматы")
        // the search waits 500 ms after the last keystroke (a handler on the main looper)
        StartDriver.idle(600)
        waitFor("Алматы Су found") { shown("Алматы Су") }
        // Exactly one search request: the typed text reached the server once, not once per change.
        assertEquals(1, asked.get())
    }

    @Test
    fun textMatchingNothingShowsTheEmptyState() {
        type("такси")
        StartDriver.idle(600)
        waitFor("the empty state") { shown(controller.get().getString(R.string.global_search_nothing_found)) }
        assertEquals(1, asked.get())
        assertFalse(shown("Алматы Су"))
    }
}
