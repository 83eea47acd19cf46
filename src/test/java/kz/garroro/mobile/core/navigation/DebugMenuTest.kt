package kz.garroro.mobile.core.navigation

import android.view.View
import kz.garroro.mobile.BuildConfig
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.start.StartDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The side drawer lists the Debug item only in a debug build (`mvn -Pdebug`: debuggable, BuildConfig.SHOW_BUILD_INFO);
 * its target starts nothing, so a tap closes the drawer on the page that was shown (start/debug-menu.txt).
 */
@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
    // no server: the app's connection is left trying to connect, its next try on a looper Robolectric empties
    @After
    fun closeConnection() = closeServerConnection()

    @Test
    fun drawerListsDebugOnlyInADebugBuild() {
        StartDriver.createProviders()
        UserPreferences.clear()
        val start = Robolectric.buildActivity(SingleActivity::class.java).setup()
        StartDriver.idle()
        start.get().openNavDrawer()
        StartDriver.idle(1000)
        val menu = StartDriver.texts(start.get().findViewById<View>(R.id.navigation_menu_container))
        assertTrue("Shop" in menu)
        assertEquals(BuildConfig.SHOW_BUILD_INFO, "Debug" in menu)
        if (BuildConfig.SHOW_BUILD_INFO) {
            val flow = start.get().lastFlow
            StartDriver.run(start, "tap Debug")
            assertEquals(flow, start.get().lastFlow)
        }
    }
}
