package stubs.server

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Paying a shop by its QR code: the older layer's WebSocket actions QR_SCAN_V2, QR_AMOUNT_CHECK_V2,
 * QR_CONFIRM_PAYMENT_V2 and QR_CANCEL_PAYMENT_V2. A shop's code reads `GQR:<shop>` (the buyer types
 * the amount) or `GQR:<shop>:<amount>`; the paying card's balance falls by the amount less the
 * bonus used, and the user's bonus by the bonus used. Only the user's card accounts pay by QR.
 */
object QrRequests {
    const val PREFIX = "GQR:"

    /** The bonus each user holds to start with, usable in place of money. */
    private val BONUS = BigDecimal("150")

    /** Each user's bonus less what QR payments used (each server loads its own users). */
    private val bonuses = Collections.synchronizedMap(WeakHashMap<Bank.User, BigDecimal>())
    private fun bonus(session: BankServer.Session) = bonuses[session.user] ?: BONUS

    /** A scanned code waiting for QR_CONFIRM_PAYMENT_V2 or QR_CANCEL_PAYMENT_V2. */
    class Payment(val id: String, val merchant: String, var amount: BigDecimal?) {
        var state = "NEW"
    }

    fun register(server: BankServer) {
        server.actions["QR_SCAN_V2"] = { session, m ->
            val parts = m.optString("token").takeIf { it.startsWith(PREFIX) }?.removePrefix(PREFIX)?.split(':')
            val merchant = parts?.get(0)?.takeIf { it.isNotBlank() }
                ?: throw Refused("BUSINESS", "QR_NOT_RECOGNIZED", "QR-код не распознан", "Этот QR-код не для оплаты в Garroro")
            val amount = parts.getOrNull(1)?.toBigDecimalOrNull()
            val payment = Payment(UUID.randomUUID().toString(), merchant, amount)
            payments(session)[payment.id] = payment
            JSONObject().put("type", "confirmData").put("animationType", "CHECK_MARK").put("ext", confirmData(session, payment))
        }
        server.actions["QR_AMOUNT_CHECK_V2"] = { session, m ->
            val payment = payment(session, m.optString("transactionId"))
            val amount = m.optString("amount").toBigDecimalOrNull()
            if (amount == null || amount.signum() <= 0) {
                throw Refused("VALIDATION", "INVALID_AMOUNT", "Введите сумму", null, mapOf("amount" to "Введите сумму больше нуля"))
            }
            payment.amount = amount
            JSONObject().put("data", confirmData(session, payment))
        }
        server.actions["QR_CONFIRM_PAYMENT_V2"] = { session, m ->
            val payment = payment(session, m.optString("transactionId"))
            val amount = payment.amount ?: throw Refused("BUSINESS", "AMOUNT_REQUIRED", "Сумма не указана")
            val bonus = if (m.optBoolean("useBonus")) bonus(session).min(amount) else BigDecimal.ZERO
            val charge = amount - bonus
            val account = cards(session).firstOrNull { it.id == m.optString("accountId") }
            if (account == null && charge.signum() > 0) {
                throw Refused("BUSINESS", "INVALID_ACCOUNTS", "Счёт не найден")
            }
            if (account != null && account.balance < charge) {
                throw Refused("BUSINESS", "ACCOUNT_AMOUNT_NOT_ENOUGH", "Недостаточно средств")
            }
            account?.let { it.balance -= charge }
            bonuses[session.user] = bonus(session) - bonus
            payment.state = "PAID"
            JSONObject().put("merchantName", payment.merchant)
                .put("payDate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()))
        }
        server.actions["QR_CANCEL_PAYMENT_V2"] = { session, m ->
            val payment = payments(session)[m.optString("transactionId")] ?: throw Refused("BUSINESS", "PROCESS_FAILURE", "Платёж не найден")
            if (payment.state == "PAID") throw Refused("BUSINESS", "PROCESS_FAILURE", "Платёж уже проведён")
            payment.state = "CANCELLED"
            JSONObject()
        }
    }

    private fun confirmData(session: BankServer.Session, payment: Payment): JSONObject {
        val accounts = cards(session).map {
            JSONObject().put("accountId", it.id).put("name", it.name).put("code", it.name.uppercase())
                .put("type", "CARD").put("status", "ENABLED")
                .put("info", JSONObject().put("amount", it.balance.toPlainString()))
        }
        return JSONObject().put("transactionId", payment.id).put("payAmount", payment.amount?.toPlainString())
            .put("bonusAmount", bonus(session).toPlainString()).put("merchant", JSONObject().put("name", payment.merchant))
            .put("showBonus", true).put("accounts", JSONArray(accounts))
    }

    private fun cards(session: BankServer.Session) =
        (session.user ?: throw Refused("SYSTEM", "AUTH_REQUIRED", "Sign-in required")).accounts.filter { it.type == "CARD" }

    @Suppress("UNCHECKED_CAST")
    private fun payments(session: BankServer.Session) =
        session.values.getOrPut("qrPayments") { HashMap<String, Payment>() } as HashMap<String, Payment>

    private fun payment(session: BankServer.Session, id: String) =
        payments(session)[id]?.takeIf { it.state == "NEW" } ?: throw Refused("BUSINESS", "PROCESS_FAILURE", "Платёж не найден")
}
