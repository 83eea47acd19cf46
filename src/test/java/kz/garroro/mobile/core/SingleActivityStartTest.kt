package kz.garroro.mobile.core

import android.os.Looper
import android.widget.TextView
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.web.WebPageFragment
import kz.garroro.mobile.modules.common.webinfo.WebInfoPageFlow
import kz.garroro.mobile.start.StartDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program starts from its launcher: the manifest's Application, then SingleActivity, which (no
 * view intent) starts the main module: MainTarget -> MainPageFlow, the main web page.
 */
@RunWith(RobolectricTestRunner::class)
class SingleActivityStartTest {
    // no server: the app's connection is left trying to connect, its next try on a looper Robolectric empties
    @After
    fun closeConnection() = closeServerConnection()

    @Test
    fun launcherShowsTheMainPage() {
        assert(RuntimeEnvironment.getApplication() is GarroroKzApp)
        StartDriver.createProviders()
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("main", activity.lastFlow?.module?.name)
        assertEquals(
            activity.getString(R.string.webpage_main_title),
            activity.findViewById<TextView>(R.id.toolbar_title).text.toString()
        )
    }

    /** A link starting the app (the start command's -Dstart.url): the route that takes it opens its page, here WebInfo's. */
    @Test
    fun linkStartsTheAppOnItsPage() {
        val url = "https://app-host.example/offers"
        val activity = StartDriver.launch(url).get() as SingleActivity
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.lastFlow is WebInfoPageFlow)
        assertEquals(WebInfoPageFlow.config.title, activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().last()
        assertEquals(url, shadowOf(fragment.webPageView!!.webView).lastLoadedUrl)
    }
}
