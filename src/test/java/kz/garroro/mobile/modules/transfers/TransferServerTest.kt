package kz.garroro.mobile.modules.transfers

import android.os.Looper
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.signInWithSmsCode
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.process.actions.TransferAction
import kz.garroro.mobile.modules.transfers.process.actions.ValidationAction
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import kz.garroro.mobile.modules.transfers.process.model.ServerSourceAccount
import kz.garroro.mobile.modules.transfers.process.model.ServerTargetAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * A transfer by phone (no screen test takes it) through the app's own request writers and reply readers over the
 * shared WebSocket against the stand-in: no confirmation asked, the money moved.
 */
@RunWith(RobolectricTestRunner::class)
class TransferServerTest {
    private lateinit var bank: BankServer

    @Before
    fun signIn() {
        bank = BankServer.start()
        signInWithSmsCode(bank, "77010000001", "Qwerty12")
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun <T> AsyncResult<T>.data() = (this as AsyncResult.Success).data
    private fun balance(login: String, id: String) = bank.bank.users.getValue(login).accounts.first { it.id == id }.balance

    private fun validate(amount: String, card: String? = null, phone: String? = null) = ValidationAction.call(
        ValidationAction.Request(
            ServerSourceAccount("KZ10001", "CARD", Currency.KZT),
            ServerTargetAccount(null, null, Currency.KZT, cardNumber = card, phoneNumber = phone),
            BigDecimal(amount), BigDecimal.ZERO, null, null
        )
    ).await()

    @Test
    fun transferByPhoneGoesWithoutCode() {
        val validated = validate("5000", phone = "+7 701 000 00 02").data()
        assertEquals(ConfirmationType.NONE, validated.confirmationType)
        TransferAction.call(validated.transferId, null, null, null).await().data()
        assertEquals(BigDecimal("245000.00"), balance("77010000001", "KZ10001"))
        assertEquals(BigDecimal("20000.00"), balance("77010000002", "KZ20001"))
    }
}
