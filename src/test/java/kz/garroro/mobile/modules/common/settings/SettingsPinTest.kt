package kz.garroro.mobile.modules.common.settings

import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import kz.garroro.mobile.core.async.model.await
import org.robolectric.RuntimeEnvironment
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.network.signInWithSmsCode
import kz.garroro.mobile.modules.common.pincode.actions.CheckPinCodeActions
import kz.garroro.mobile.modules.common.pincode.usecases.ChangePinCodeUseCase
import kz.garroro.mobile.modules.common.settings.actions.PinCodeCheckAction
import kz.garroro.mobile.modules.common.settings.actions.PinCodeOffAction
import kz.garroro.mobile.modules.common.settings.actions.PinCodeSetAction
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeCheckResponseCode
import kz.garroro.mobile.modules.common.settings.manager.SettingsData
import kz.garroro.mobile.modules.common.settings.manager.SettingsManager
import kz.garroro.mobile.utils.json.unitReader
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import stubs.server.BankServer
import stubs.server.SettingsRequests

/**
 * The settings' PIN requests and the card PIN change through the app's own actions over its WebSocket
 * connection to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPinTest {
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

    @After
    fun closeConnection() = closeServerConnection()

    private fun <T> AsyncResult<T>.data() = (this as AsyncResult.Success).data

    private fun signIn() = signInWithSmsCode(bank, "77010000001", "Qwerty12")

    @Test
    fun newPinIsTheOneTheNextCheckTakesAndDisableTurnsItOff() {
        signIn()
        val key = PinCodeSetAction.call("1357").await().data().key

        assertEquals(PincodeCheckResponseCode.PIN_WRONG, PinCodeCheckAction.call("2468").await().data().responseCode)
        val ok = PinCodeCheckAction.call("1357").await().data()
        assertEquals(PincodeCheckResponseCode.PIN_OK, ok.responseCode)
        assertEquals(key, ok.key)

        PinCodeOffAction.call().await().data()
        assertEquals(PincodeCheckResponseCode.PIN_NOT_SET, PinCodeCheckAction.call("1357").await().data().responseCode)
    }

    @Test
    fun cardPinIsStoredForTheCardTheCheckNamed() {
        signIn()
        val check = CheckPinCodeActions.call(null, "KZ10001", 1, "ru-RU").await().data()
        val simpleId = check.simpleId
        assertNotNull(simpleId)
        assertEquals(120L, check.timeout)

        val tooShort = server.sendMessage(ChangePinCodeUseCase.Request("12", simpleId!!, "ru-RU"), unitReader).await()
        assertEquals("INVALID_PIN_CODE", (tooShort as AsyncResult.Failure).error.code)

        server.sendMessage(ChangePinCodeUseCase.Request("4321", simpleId, "ru-RU"), unitReader).await().data()
        val card = bank.bank.user("77010000001")!!.accounts.first { it.id == "KZ10001" }
        assertEquals("4321", SettingsRequests.cardPin(card))

        val again = server.sendMessage(ChangePinCodeUseCase.Request("9999", simpleId, "ru-RU"), unitReader).await()
        assertEquals("PIN_CODE_SET_EXPIRED", (again as AsyncResult.Failure).error.code)
    }

    /** The fingerprint is offered only with the hardware, a secured lock screen and an enrolled finger. */
    @Test
    fun fingerprintIsOfferedOnlyWithHardwareSecureLockAndEnrolledFinger() {
        val context: Context = RuntimeEnvironment.getApplication()
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        val keyguard = shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        val settings = SettingsManager(SettingsData())

        fingerprints.setIsHardwareDetected(false)
        assertFalse(settings.fingerprintAvailable)

        fingerprints.setIsHardwareDetected(true)
        keyguard.setIsKeyguardSecure(false)
        fingerprints.setDefaultFingerprints(1)
        assertFalse(settings.fingerprintAvailable)

        keyguard.setIsKeyguardSecure(true)
        fingerprints.setDefaultFingerprints(0)
        assertFalse(settings.fingerprintAvailable)

        fingerprints.setDefaultFingerprints(1)
        assertTrue(settings.fingerprintAvailable)
    }
}
