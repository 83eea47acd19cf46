package stubs.server

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Transfers to another person by card number or phone: the older layer's WebSocket actions
 * TRANSFER_CATEGORIES, TRANSFER_ACCOUNTS_V2, TRANSFER_LAUNCH, TRANSFER_VALIDATE_V4, TRANSFER_SEND_SMS,
 * TRANSFER_TRANSACTION_V2 and TRANSFER_RECEIPT. The sender's account falls by amount plus fee, the
 * recipient's first account rises by the amount. Cards are the accounts' `cardNumber` in the data file.
 */
object TransferRequests {
    const val CARD_TO_CARD = "card-to-card"
    const val GARRORO_CLIENT = "garroro-client"
    private const val CATEGORY_URL = "https://garroro.kz/transfers/categories/"

    /** Card-to-card: 1 percent, at least 200 KZT; to a client by phone: free. */
    private val FEES = mapOf(
        CARD_TO_CARD to (BigDecimal("1") to BigDecimal("200")),
        GARRORO_CLIENT to (BigDecimal.ZERO to BigDecimal.ZERO)
    )
    private val TITLES = mapOf(CARD_TO_CARD to "С карты на карту", GARRORO_CLIENT to "Клиенту Garroro по номеру телефона")

    /** A validated transfer waiting for TRANSFER_TRANSACTION_V2. */
    class Transfer(
        val id: String, val from: Bank.Account, val to: Bank.Account, val recipient: Bank.User,
        val category: String, val amount: BigDecimal, val fee: BigDecimal, val sms: Boolean
    ) {
        var done = false
    }

    fun register(server: BankServer) {
        val bank = server.bank
        server.actions["TRANSFER_CATEGORIES"] = { _, _ ->
            JSONObject().put("categories", JSONArray(FEES.keys.map {
                JSONObject().put("name", it).put("title", TITLES[it]).put("iconUrl", "").put("launchUrl", CATEGORY_URL + it)
            }))
        }
        server.actions["TRANSFER_ACCOUNTS_V2"] = { session, _ ->
            JSONObject().put("accounts", JSONArray(user(session).accounts.map { it.toJson() }))
        }
        server.actions["TRANSFER_LAUNCH"] = { session, m ->
            val category = m.optString("url").substringBefore('?').substringAfterLast('/')
            val fee = FEES[category] ?: throw Refused("BUSINESS", "CATEGORY_NOT_FOUND", "Перевод недоступен")
            JSONObject().put("category", JSONObject().put("name", category).put("title", TITLES[category]))
                .put("vectors", JSONArray().put(JSONObject().put("source", "own-product").put("target", category)
                    .put("fee", feeJson(fee))))
                .put("accounts", JSONArray(user(session).accounts.map { it.toJson() }))
                .put("currency", "KZT").put("fee", feeJson(fee))
        }
        server.actions["TRANSFER_VALIDATE_V4"] = { session, m -> validate(bank, session, m) }
        server.actions["TRANSFER_SEND_SMS"] = { session, m ->
            val transfer = transfer(session, m.optString("transferId"))
            session.smsLogin = "transfer:" + transfer.id
            session.smsCode = String.format("%04d", Random.nextInt(10000))
            println("BankServer: SMS code for transfer ${transfer.id}: ${session.smsCode}")
            JSONObject()
        }
        server.actions["TRANSFER_TRANSACTION_V2"] = { session, m -> transact(session, m) }
        server.actions["TRANSFER_RECEIPT"] = { session, m ->
            receipt(transfer(session, m.optString("url").substringAfterLast('/')))
        }
    }

    private fun validate(bank: Bank, session: BankServer.Session, m: JSONObject): JSONObject {
        val user = user(session)
        val source = m.optJSONObject("sourceAccount") ?: JSONObject()
        val target = m.optJSONObject("targetAccount") ?: JSONObject()
        val amount = m.optString("transferAmount").toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) {
            throw Refused("VALIDATION", "INVALID_AMOUNT", "Введите сумму", null, mapOf("transferAmount" to "Введите сумму"))
        }
        val from = user.accounts.firstOrNull { it.id == source.optString("productId") }
            ?: throw Refused("VALIDATION", "SOURCE_NOT_FOUND", "Счёт не найден", null, mapOf("sourceAccount" to "Счёт не найден"))
        val cardNumber = target.optString("cardNumber").filter(Char::isDigit)
        val phone = target.optString("phoneNumber").filter(Char::isDigit)
        val (category, recipient, to) = when {
            cardNumber.isNotEmpty() -> bank.users.values.firstNotNullOfOrNull { u ->
                cardAccount(u, cardNumber)?.let { Triple(CARD_TO_CARD, u, it) }
            } ?: throw Refused("VALIDATION", "CARD_NOT_FOUND", "Карта не найдена", null, mapOf("cardNumber" to "Карта не найдена"))
            phone.isNotEmpty() -> bank.user(phone)?.let { u -> Triple(GARRORO_CLIENT, u, u.accounts.first()) }
                ?: throw Refused("VALIDATION", "PHONE_NOT_FOUND", "Получатель не найден", null, mapOf("phoneNumber" to "Клиент с таким номером не найден"))
            else -> throw Refused("VALIDATION", "TARGET_REQUIRED", "Укажите получателя", null, mapOf("targetAccount" to "Укажите получателя"))
        }
        if (to === from) throw Refused("VALIDATION", "SAME_ACCOUNT", "Счета совпадают", null, mapOf("targetAccount" to "Счета совпадают"))
        val fee = fee(category, amount)
        if (from.balance < amount + fee) {
            throw Refused("BUSINESS", "INSUFFICIENT_FUNDS", "Недостаточно средств",
                "На счёте ${from.balance} ${from.currency}, нужно ${amount + fee} ${from.currency} с комиссией")
        }
        val transfer = Transfer(UUID.randomUUID().toString(), from, to, recipient, category, amount, fee, sms = fee.signum() > 0)
        session.values["transfer:" + transfer.id] = transfer
        return JSONObject().put("transferId", transfer.id)
            .put("sourceAccount", account(from.id, from.name, from.type, from.balance, from.currency))
            .put("targetAccount", account(to.id, recipient.json.optString("firstName") + " " + recipient.json.optString("lastName").take(1) + ".",
                to.type, null, to.currency))
            .put("confirmationType", if (transfer.sms) "sms" else "none")
    }

    private fun transact(session: BankServer.Session, m: JSONObject): JSONObject {
        val transfer = transfer(session, m.optString("transferId"))
        if (transfer.done) throw Refused("BUSINESS", "TRANSFER_DONE", "Перевод уже выполнен")
        if (transfer.sms && (session.smsLogin != "transfer:" + transfer.id || session.smsCode != m.optString("smsCode"))) {
            throw Refused("VALIDATION", "INVALID_SMS_CODE", "Неверный код", "Проверьте код из SMS", mapOf("smsCode" to "Неверный код"))
        }
        synchronized(TransferRequests) {
            if (transfer.from.balance < transfer.amount + transfer.fee) {
                throw Refused("BUSINESS", "INSUFFICIENT_FUNDS", "Недостаточно средств")
            }
            transfer.from.balance -= transfer.amount + transfer.fee
            transfer.to.balance += transfer.amount
            transfer.done = true
        }
        session.smsCode = null
        return JSONObject().put("status", "processed").put("transferAmount", transfer.amount.toPlainString())
            .put("transferCurrency", transfer.from.currency).put("message", "Перевод выполнен")
            .put("statusDetails", JSONObject().put("title", "Перевод выполнен").put("description", TITLES[transfer.category])
                .put("url", "https://garroro.kz/transfers/receipt/" + transfer.id))
    }

    private fun receipt(t: Transfer): JSONObject {
        if (!t.done) throw Refused("BUSINESS", "TRANSFER_NOT_DONE", "Перевод не выполнен")
        return JSONObject().put("transferId", t.id).put("iconUrl", "").put("transferAmountLabel", "Сумма перевода")
            .put("transferAmount", t.amount.toPlainString()).put("transferCurrency", t.from.currency)
            .put("feeLabel", "Комиссия").put("feeAmount", t.fee.toPlainString()).put("feeCurrency", t.from.currency)
            .put("title", TITLES[t.category]).put("statusLabel", "Выполнен").put("category", t.category)
            .put("receiptDetails", JSONArray()
                .put(JSONObject().put("label", "Откуда").put("value", t.from.name))
                .put(JSONObject().put("label", "Получатель").put("value", t.recipient.json.optString("firstName"))))
    }

    /** Fee = percent of the amount, not less than the minimum (as the app's fee details show it). */
    fun fee(category: String, amount: BigDecimal): BigDecimal {
        val (percent, min) = FEES.getValue(category)
        return amount.multiply(percent).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).max(min).setScale(2)
    }

    private fun feeJson(fee: Pair<BigDecimal, BigDecimal>) =
        JSONObject().put("title", "Комиссия").put("percent", fee.first.toPlainString()).put("min", fee.second.toPlainString())

    fun cardAccount(user: Bank.User, cardNumber: String): Bank.Account? {
        val accounts = user.json.optJSONArray("accounts") ?: return null
        val id = (0 until accounts.length()).map { accounts.getJSONObject(it) }
            .firstOrNull { it.optString("cardNumber") == cardNumber }?.getString("id")
        return user.accounts.firstOrNull { it.id == id }
    }

    private fun account(id: String, title: String, type: String, amount: BigDecimal?, currency: String) =
        JSONObject().put("id", id).put("iconUrl", "").put("title", title).put("type", type)
            .put("totalAmount", amount?.toPlainString()).put("currency", currency)

    private fun Bank.Account.toJson() = JSONObject().put("id", id).put("type", type).put("viewType", "own-product")
        .put("currency", currency).put("totalAmount", balance.toPlainString()).put("title", name)
        .put("isSource", true).put("isTarget", true)

    private fun transfer(session: BankServer.Session, id: String) = session.values["transfer:$id"] as? Transfer
        ?: throw Refused("BUSINESS", "TRANSFER_NOT_FOUND", "Перевод не найден")

    private fun user(session: BankServer.Session) = session.user ?: throw Refused("SYSTEM", "AUTH_REQUIRED", "Sign-in required")
}
