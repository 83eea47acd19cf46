package kz.garroro.mobile.modules.transfers

import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.network.MessageEnvelope
import kz.garroro.mobile.modules.transfers.process.model.Account
import kz.garroro.mobile.modules.transfers.process.model.ServerSourceAccount
import kz.garroro.mobile.modules.transfers.process.model.ServerTargetAccount
import kz.garroro.mobile.modules.transfers.process.model.TransferStatusDetails
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer

/**
 * The stand-in's transfer requests as the app writes and reads them (its envelope, account writers and
 * reply readers) over a plain socket, until the screens and the app's `server` connection come in
 * (then TransferServerTest.kt.pending takes over).
 */
@RunWith(RobolectricTestRunner::class)
class TransferRequestsTest {
    private lateinit var bank: BankServer
    private lateinit var socket: WebSocket
    private val replies = LinkedBlockingQueue<String>()

    @Before
    fun signIn() {
        bank = BankServer.start(port = 0)
        socket = OkHttpClient().newWebSocket(Request.Builder().url(bank.wsUrl).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                replies.add(text)
            }
        })
        val login = JSObject().putString("login", "77010000001").putString("password", "Qwerty12")
        assertEquals("SMS_REQUIRED", error(send("SIGN_IN", login)).code)
        send("SIGN_IN", login.putString("smsCode", bank.sessions.values.single().smsCode))
    }

    @After
    fun stop() {
        socket.close(1000, null)
        bank.stop()
    }

    private fun send(action: String, message: JSObject): JSObject {
        socket.send(MessageEnvelope(action, UUID.randomUUID().toString(), message, null, null, Locale.RU, null).toJSObject().toString())
        return JSObject(replies.poll(20, TimeUnit.SECONDS) ?: throw AssertionError("no reply to $action")).getJSObject("message")
    }

    private fun error(reply: JSObject) = reply.getObject("error", AsyncError.READER)
    private fun balance(login: String, id: String) = bank.bank.users.getValue(login).accounts.first { it.id == id }.balance

    private fun validate(amount: String, card: String? = null, phone: String? = null) = send("TRANSFER_VALIDATE_V4", JSObject()
        .putObject("sourceAccount", ServerSourceAccount("KZ10001", "CARD", Currency.KZT))
        .putObject("targetAccount", ServerTargetAccount(null, null, Currency.KZT, cardNumber = card, phoneNumber = phone))
        .putBigDecimal("transferAmount", amount.toBigDecimalOrNull()).putBigDecimal("feeAmount", BigDecimal.ZERO))

    @Test
    fun transferByCardTakesTheFeeAndTheSmsCode() {
        val validated = validate("10000", card = "4400 4300 0000 0002").getJSObject("data")
        assertEquals("Нурлан А.", validated.getObject("targetAccount", Account.READER).title)
        assertEquals("sms", validated.getString("confirmationType"))
        val id = JSObject().putString("transferId", validated.getString("transferId"))
        send("TRANSFER_SEND_SMS", id)
        val code = bank.sessions.values.single().smsCode
        assertEquals("INVALID_SMS_CODE", error(send("TRANSFER_TRANSACTION_V2", id.putString("smsCode", "x$code"))).code)
        val done = send("TRANSFER_TRANSACTION_V2", id.putString("smsCode", code)).getJSObject("data")
        assertEquals("processed", done.getString("status"))
        assertEquals(BigDecimal("239800.00"), balance("77010000001", "KZ10001"))
        assertEquals(BigDecimal("25000.00"), balance("77010000002", "KZ20001"))
        val url = done.getObject("statusDetails", TransferStatusDetails.READER).url
        assertEquals("200.00", send("TRANSFER_RECEIPT", JSObject().putString("url", url)).getJSObject("data").getString("feeAmount"))
    }

    @Test
    fun transferByPhoneGoesWithoutFeeOrCode() {
        val validated = validate("5000", phone = "+7 701 000 00 02").getJSObject("data")
        assertEquals("none", validated.getString("confirmationType"))
        send("TRANSFER_TRANSACTION_V2", JSObject().putString("transferId", validated.getString("transferId"))).getJSObject("data")
        assertEquals(BigDecimal("245000.00"), balance("77010000001", "KZ10001"))
        assertEquals(BigDecimal("20000.00"), balance("77010000002", "KZ20001"))
    }

    @Test
    fun refusedTransfersMoveNoMoney() {
        assertEquals("INSUFFICIENT_FUNDS", error(validate("249900", card = "4400430000000002")).code)
        assertEquals("INVALID_AMOUNT", error(validate("", phone = "77010000002")).code)
        assertEquals("CARD_NOT_FOUND", error(validate("100", card = "4400430000009999")).code)
        assertEquals("PHONE_NOT_FOUND", error(validate("100", phone = "77019999999")).code)
        assertEquals(BigDecimal("250000.00"), balance("77010000001", "KZ10001"))
    }
}
