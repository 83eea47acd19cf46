package kz.garroro.mobile.core.network

import android.os.Looper
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.core.network.http.HttpServer
import kz.garroro.mobile.modules.entrance.data.http.EntranceHttpGateway
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.model.AuthType
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * The sign-in over REST (`EntranceHttpGateway` on the app's `HttpServer`), which the entrance and settings flows take
 * when the server's Garroro-SignInConnectionType says so (the screens' tests take the WebSocket one): the password,
 * then the SMS code the stand-in printed.
 */
@RunWith(RobolectricTestRunner::class)
class BankServerSignInTest {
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

    /**
     * The cast is unchecked, so a success here fails with ClassCastException, not an assertion.
     */
    private fun error(result: AsyncResult<*>) = (result as AsyncResult.Failure).error

    @Test
    fun restSignInTakesThePrintedSmsCode() {
        val ws = EntranceWsGateway(server)
        ws.singInWithPassword(SignInRequest("77010000002", "wrong", AuthType.PASSWORD, null)).await()
        val gateway = EntranceHttpGateway(HttpServer, false, null)
        val smsRequired = gateway.singInWithPassword(SignInRequest("77010000002", "Asdfgh34", AuthType.PASSWORD, null)).await()
        assertEquals("SMS_REQUIRED", error(smsRequired).code)
        val code = bank.sessions[server.sessionId]!!.smsCode!!
        val signedIn = gateway.singInWithPassword(SignInRequest("77010000002", "Asdfgh34", AuthType.PASSWORD, null, smsCode = code)).await()
        assertEquals("1002", (signedIn as AsyncResult.Success).data.userInfo.id)
    }
}
