package kz.garroro.mobile.core.update

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.text.SimpleDateFormat
import java.util.Locale
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.modules.transfers.__TransfersUnitImpl
import kz.garroro.mobile.modules.transfers.main.repos.actions.CategoriesAction
import kz.garroro.mobile.modules.transfers.main.steps.TransfersUpdateAppFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * Being told to update the app: the stand-in offers a newer build with EVT_UPDATE_APP to the build the
 * app sends when it connects, and refuses the transfers of a build below its minimum (UPDATE_REQUIRED):
 * the transfers screen gives way to the update prompt, whose button sends the user to the store.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateAppTest {
    private lateinit var bank: BankServer

    @Before
    fun start() {
        bank = BankServer.start()
        // a phone starts a fresh process; Robolectric keeps the units: an earlier test's categories would still be fresh
        __TransfersUnitImpl.listener.onClear()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun app(latestBuild: Int, minBuild: Int) =
        bank.bank.data.getJSONObject("app").put("latestBuild", latestBuild).put("minBuild", minBuild)

    private fun launch(): SingleActivity {
        StartDriver.createProviders()
        return Robolectric.buildActivity(SingleActivity::class.java).setup().get().also { idle() }
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun View.buttons(): List<Button> =
        if (this is Button) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).buttons() } }.orEmpty()

    @Test
    fun newerBuildIsOfferedByTheServerEvent() {
        app(latestBuild = 317, minBuild = 300)
        launch()
        CategoriesAction.call() // any request connects; the stand-in offers the update on connecting
        waitFor("the update is offered") { UpdateController.isUpdateAvailable }
        assertEquals(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse("2026-11-20T10:00:00"),
            UpdateController.appUpdateTimestamp
        )
    }

    @Test
    fun forcedUpdateRefusesToGoOnAndSendsToTheStore() {
        app(latestBuild = 317, minBuild = 317)
        val activity = launch()
        // what the transfers link (TransfersTarget) opens once the user is signed in
        TransfersTarget.startMainPage(activity.actor, analyticsData = null)
        waitFor("the update prompt replaces the transfers") {
            activity.supportFragmentManager.all().any { it is TransfersUpdateAppFragment && it.isResumed }
        }
        assertEquals("UPDATE_REQUIRED", (CategoriesAction.call().await() as AsyncResult.Failure).error.code)

        val prompt = activity.supportFragmentManager.all().first { it is TransfersUpdateAppFragment }
        prompt.requireView().buttons().single().performClick()
        idle()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=kz.garroro.mobile", store.dataString)
        val status = AppPreferences.updateStatus!!
        assertEquals(UpdateStep.ACCEPTED, status.step)
        assertEquals(CustomUpdateType.REQUIRED.alias, status.type)
    }
}
