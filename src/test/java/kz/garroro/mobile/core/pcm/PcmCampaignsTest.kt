package kz.garroro.mobile.core.pcm

import java.util.concurrent.atomic.AtomicInteger
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.network.NetworkStatus
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer

/**
 * The PCM unit as the app builds it (pcmUnit) asking the stand-in for campaigns over its own socket
 * (R.string.pcm_server_url).
 */
@RunWith(RobolectricTestRunner::class)
class PcmCampaignsTest {
    companion object {
        private lateinit var bank: BankServer

        @BeforeClass
        @JvmStatic
        fun start() {
            bank = BankServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            bank.stop()
        }
    }

    @Test
    fun refreshAsksTheServerOnceWhileTheCacheIsFresh() {
        val asked = AtomicInteger()
        val answer = bank.actions.getValue("GET_PCM_CAMPAIGNS")
        bank.actions["GET_PCM_CAMPAIGNS"] = { session, message -> asked.incrementAndGet(); answer(session, message) }
        // The PCM unit and the app's preferences outlive Robolectric's per-test reset (a phone's process starts fresh):
        // clear them as sign-out does (a sync another test left scheduled, the cache timer, the store).
        val pcmManager = pcmUnit!!.pcmManager
        // Its socket too: Robolectric empties every looper's queue after a test, so a connect that a test without a
        // server left retrying can lose its next step and stay "connecting", which ignores every later open (the
        // request then waits unsent). The app's own close ends it: pending requests cancelled, socket closed.
        pcmUnit!!.pcmServer.close()
        waitFor("PCM socket closed") { pcmUnit!!.pcmServer.status.data is NetworkStatus.Disconnected }
        val cleared = pcmManager.clear()
        waitFor("PCM store cleared") { cleared.isCompleted }
        assertNull(pcmManager.getModuleManager("noSuchModule"))

        val transfers = pcmManager.getModuleManager("pcmTransfers")!!
        transfers.refresh()
        waitFor("no campaigns from the server") {
            AppPreferences.pcmModuleUpdateTime > 0 && transfers.campaigns.data is ListData.Loaded
        }
        assertEquals(1, asked.get())

        // The cache lives 4 hours (PcmCommonConfig): a second refresh asks nothing (an ask goes from the PCM worker
        // thread, so the looper alone would not wait for it: give it a second).
        transfers.refresh()
        val until = System.currentTimeMillis() + 1_000
        waitFor { asked.get() > 1 || System.currentTimeMillis() > until }
        assertEquals(1, asked.get())
        transfers.dispose()
    }
}
