package kz.garroro.mobile.core.navigation

import android.content.Intent
import android.os.Looper
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.targets.bank.BankTarget
import kz.garroro.mobile.core.navigation.targets.shop.ShopTarget
import kz.garroro.mobile.core.web.WebPageFragment
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.start.StartDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web-page sections are reached through the app's own navigation: a link is resolved by the
 * routes into a target, and the target opens its page flow with that link.
 */
@RunWith(RobolectricTestRunner::class)
class WebSectionsNavigationTest {
    // no server: the app's connection is left trying to connect, its next try on a looper Robolectric empties
    @After
    fun closeConnection() = closeServerConnection()

    @Test
    fun shopLinkOpensTheShopPage() {
        StartDriver.createProviders()
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val url = UrlWrap.wrap(ConfigurationController.webviewDomain + "/shop/catalog")

        val target = navigationUnit.manager.forUrl(url)
        assertTrue(target is ShopTarget)
        target!!.launch(activity.actor)
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().last()
        assertEquals(url.toString(), shadowOf(fragment.webPageView!!.webView).lastLoadedUrl)
    }

    @Test
    fun guestOpensBankDocumentsWithoutSignInButNotOtherBankPages() {
        StartDriver.createProviders()
        Robolectric.buildActivity(SingleActivity::class.java).setup()
        assertFalse(BankTarget.checkAuthUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/bank/documents/1")).first)
        assertTrue(BankTarget.checkAuthUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/bank/cards")).first)
    }

    /** A business link from a page (its navigate call) goes to the phone's browser, not into the app. */
    @Test
    fun businessLinkIsHandedToTheBrowser() {
        StartDriver.createProviders()
        val activity = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val url = ConfigurationController.webviewDomainBusinessRoute + "/loans"

        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().last().webPageView!!.webView
        (shadowOf(page).getJavascriptInterface(WebPageView.MOBAPP_INTERFACE) as WebPageView.MobappInterface).navigate(url)
        shadowOf(Looper.getMainLooper()).idle()

        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)
        assertNotEquals(activity.packageName, activity.packageManager.resolveActivity(browser, 0)?.activityInfo?.packageName)
    }
}
