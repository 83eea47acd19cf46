package stubs.server

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Payments for a service or a bill: the older layer's WebSocket actions PAY_CATEGORIES, REGIONS_V3 (the region picker's list),
 * PAY_HISTORY, PAY_LAUNCH, PAY_ACCOUNTS, PAYMENT_ACTION_V2 (type "1" checks, type "0" pays) and
 * PAYMENT_RECEIPT_V2, PAY_HISTORY_RECEIPT (the receipt a history link names) with its PDF at [PDF_PATH] for the
 * signed-in session that made it. Categories, services and their templates are the "payments" part of the data file; a
 * payment takes amount plus the service fee from the chosen account, whose code is its place in the user's
 * account list (1, 2, ...). Another bank's card pays too ("NewExternalCard", code -1): the app sends its number, expiry
 * and CVV (without them EXTERNAL_CARD_REQUIRED asks for them); that bank is charged, and the card is kept and listed
 * ("ExternalCard", code 100, 101, ...) for the next payment.
 */
object PaymentRequests {
    private const val RECEIPT_URL = "https://garroro.kz/pay/receipt?paymentId="
    const val PDF_PATH = "/pay/receipt.pdf"

    /** A made payment, kept per user for the history and the receipt. */
    class Payment(val id: String, val login: String, val serviceName: String, val account: String,
                  val amount: BigDecimal, val fee: BigDecimal, val date: Date)

    private val payments = ConcurrentHashMap<String, Payment>()

    fun register(server: BankServer) {
        val data = server.bank.data.optJSONObject("payments") ?: JSONObject()
        val services = data.optJSONObject("services") ?: JSONObject()
        server.actions["PAY_CATEGORIES"] = { _, m ->
            val hash = data.optString("categoriesHash")
            if (m.optString("hash") == hash) JSONObject().put("status", "not-modified").put("hash", hash)
            else JSONObject().put("status", "updated").put("hash", hash).put("items", data.optJSONArray("categories") ?: JSONArray())
        }
        server.actions["REGIONS_V3"] = { _, _ -> JSONObject().put("groups", data.optJSONArray("regions") ?: JSONArray()) }
        server.actions["PAY_HISTORY"] = { session, m ->
            val mine = payments.values.filter { it.login == user(session).login }.sortedByDescending { it.date }
            val count = m.optInt("count", 20).coerceAtLeast(1)
            JSONObject().put("historyItems", JSONArray(mine.drop(m.optInt("page") * count).take(count).map { historyItem(it) }))
        }
        server.actions["PAY_LAUNCH"] = { session, m -> launch(data, services, session, m.optString("launchUrl")) }
        server.actions["PAY_ACCOUNTS"] = { session, _ -> JSONObject().put("bankAccounts", accounts(user(session))) }
        server.actions["PAYMENT_ACTION_V2"] = { session, m -> action(services, user(session), m) }
        server.actions["PAYMENT_RECEIPT_V2"] = { session, m ->
            val payment = payments[m.optString("paymentId")]?.takeIf { it.login == user(session).login }
                ?: throw Refused("BUSINESS", "PAYMENT_NOT_FOUND", "Платёж не найден")
            JSONObject().put("historyItem", historyItem(payment))
        }
        server.actions["PAY_HISTORY_RECEIPT"] = { session, m ->
            val payment = payments[m.optString("receiptUrl").substringAfter("paymentId=")]?.takeIf { it.login == user(session).login }
                ?: throw Refused("BUSINESS", "PAYMENT_NOT_FOUND", "Платёж не найден")
            JSONObject().put("paymentReceipt", historyItem(payment).put("paymentParameters", JSONArray()
                .put(JSONObject().put("name", "Счёт").put("value", payment.account)))
                .put("fee", payment.fee.toPlainString()).put("categoryName", "").put("serviceName", payment.serviceName)
                .put("subscriptionDescription", "").put("shareUrl", "${server.baseUrl}$PDF_PATH?paymentId=${payment.id}"))
        }
        server.pdfs[PDF_PATH] = { request ->
            val login = server.session(request.getHeader("sessionId"))?.user?.login
            payments[request.requestUrl?.queryParameter("paymentId")]?.takeIf { it.login == login }?.let {
                ReceiptPdf.write(listOf("Garroro payment receipt", "Payment ${it.id}", "Date ${historyDate(it)}",
                    "Service ${it.serviceName}", "Account ${it.account}", "Amount ${it.amount.toPlainString()} KZT",
                    "Fee ${it.fee.toPlainString()} KZT"))
            }
        }
    }

    /** A category link answers with its services, a service link with its payment template. */
    private fun launch(data: JSONObject, services: JSONObject, session: BankServer.Session, url: String): JSONObject {
        val id = url.substringBefore('?').trimEnd('/').substringAfterLast('/')
        val categories = data.optJSONArray("categories") ?: JSONArray()
        (0 until categories.length()).map { categories.getJSONObject(it) }
            .firstOrNull { it.optString("launchUrl").substringAfterLast('/') == id }?.let {
                return JSONObject().put("type", "category").put("ext", JSONObject()
                    .put("headerTitle", it.getString("title")).put("items", it.optJSONArray("items") ?: JSONArray()))
            }
        val service = services.optJSONObject(id) ?: throw Refused("BUSINESS", "SERVICE_NOT_FOUND", "Услуга не найдена")
        val paymentData = JSONObject().put("template", service.getJSONObject("template"))
            .put("paymentArguments", JSONObject().put("serviceId", id).put("serviceName", service.getString("name"))
                .put("tabTitle", service.getString("name")))
            .put("bankAccounts", accounts(user(session)))
        SubscriptionRequests.fill(paymentData.getJSONObject("paymentArguments"), user(session).login, url)
        return JSONObject().put("type", "item").put("ext", JSONObject().put("paymentData", JSONArray().put(paymentData)))
    }

    /** Checks the form against the template's constraints, a metered bill against its reading, and the account's money; type "0" also pays. */
    private fun action(services: JSONObject, user: Bank.User, m: JSONObject): JSONObject {
        val serviceId = m.optString("serviceId").ifEmpty { m.optString("templateId") }
        val service = services.optJSONObject(serviceId) ?: throw Refused("BUSINESS", "SERVICE_NOT_FOUND", "Услуга не найдена")
        val template = service.getJSONObject("template")
        val sent = m.optJSONArray("parameters") ?: JSONArray()
        val sentById = (0 until sent.length()).map { sent.getJSONObject(it) }.associateBy { it.optString("id") }
        val values = sentById.mapValues { it.value.optString("value") }.filterValues { it.isNotEmpty() }
        val invalid = HashMap<String, String>()
        val declared = template.getJSONArray("parameters")
        for (p in (0 until declared.length()).map { declared.getJSONObject(it) }) {
            val constraints = p.optJSONObject("constraints") ?: continue
            val value = values[p.getString("id")].orEmpty()
            val message = constraints.optString("errorMessage", "Неверное значение")
            if (value.isEmpty() && constraints.optBoolean("required", true)) invalid[p.getString("id")] = "Заполните поле"
            else if (value.isNotEmpty() && constraints.has("regexp") && !Regex(constraints.getString("regexp")).matches(value)) {
                invalid[p.getString("id")] = message
            }
        }
        if (invalid.isNotEmpty()) throw Refused("VALIDATION", "INVALID_PARAMETERS", invalid.values.first(), null, invalid)
        val info = m.optJSONObject("accountInfo") ?: JSONObject()
        val amount = info.optString("accountAmount").toBigDecimalOrNull()
        val bill = meteredBill(declared, sentById)
        if (bill != null && amount != null && amount.compareTo(bill) != 0) {
            throw Refused("VALIDATION", "INVALID_AMOUNT", "Сумма не совпадает с показаниями счётчика")
        }
        val constraints = template.getJSONObject("paymentConstraints")
        val min = constraints.optString("minAmount").toBigDecimalOrNull() ?: BigDecimal.ONE
        val max = constraints.optString("maxAmount").toBigDecimalOrNull()
        if (amount == null || amount < min) throw Refused("VALIDATION", "INVALID_AMOUNT", "Сумма не меньше $min")
        if (max != null && amount > max) throw Refused("VALIDATION", "INVALID_AMOUNT", "Сумма не больше $max")
        val code = info.optInt("accountCode", 0)
        val account = (if (code == -1) externalCard(user, info) else user.externalCards.getOrNull(code - 100)
            ?: user.accounts.getOrNull(code - 1)) ?: throw Refused("VALIDATION", "ACCOUNT_NOT_FOUND", "Выберите счёт")
        val external = account.id.startsWith("ext:")
        val fee = constraints.optString("fee").toBigDecimalOrNull() ?: BigDecimal.ZERO
        if (!external && account.balance < amount + fee) throw Refused("BUSINESS", "INSUFFICIENT_FUNDS", "Недостаточно средств")
        val reply = JSONObject().put("resultCode", "success").put("amount", amount.toPlainString()).put("paymentIds", JSONArray())
        if (m.optString("actionType") != "0") return reply
        synchronized(account) {
            if (external) {
                account.balance += amount + fee
                if (user.externalCards.none { it.id == account.id }) user.externalCards.add(account)
            } else {
                if (account.balance < amount + fee) throw Refused("BUSINESS", "INSUFFICIENT_FUNDS", "Недостаточно средств")
                account.balance -= amount + fee
            }
        }
        val payment = Payment(UUID.randomUUID().toString(), user.login, service.getString("name"), values["account"] ?: values.values.firstOrNull().orEmpty(),
            amount, fee, Date())
        payments[payment.id] = payment
        val kept = SubscriptionRequests.keep(user.login, serviceId, service.getString("name"), values, amount, m.optString("subscriptionId").ifEmpty { null })
        return reply.put("paymentIds", JSONArray().put(payment.id)).put("subscriptionId", kept)
    }

    /**
     * The bill of the template's metered parameters: usage from the sent current reading and the server's previous one,
     * priced from the highest tariff band down (a band takes the usage above its `min`), as the form computes it.
     */
    private fun meteredBill(declared: JSONArray, sent: Map<String, JSONObject>): BigDecimal? {
        var bill: BigDecimal? = null
        for (p in (0 until declared.length()).map { declared.getJSONObject(it) }) {
            val taxes = p.optJSONObject("attributes")?.optJSONArray("taxes") ?: continue
            val previous = BigDecimal(p.getJSONObject("attributes").getJSONObject("previousReadings").getString("value"))
            val current = sent[p.getString("id")]?.optJSONObject("attributes")?.optJSONObject("currentReadings")
                ?.optString("value")?.toBigDecimalOrNull() ?: previous
            if (current < previous) {
                throw Refused("VALIDATION", "INVALID_PARAMETERS", "Показания меньше предыдущих", null,
                    mapOf(p.getString("id") to "Показания меньше предыдущих"))
            }
            var left = current - previous
            var sum = BigDecimal.ZERO
            for (tax in (0 until taxes.length()).reversed().map { taxes.getJSONObject(it) }) {
                val band = (left - (tax.optString("min").toBigDecimalOrNull() ?: BigDecimal.ZERO)).max(BigDecimal.ZERO)
                sum += band * BigDecimal(tax.getString("value"))
                left -= band
            }
            bill = (bill ?: BigDecimal.ZERO) + sum
        }
        return bill
    }

    private fun accounts(user: Bank.User) = JSONArray(user.accounts.mapIndexed { i, a ->
        JSONObject().put("name", a.name).put("paymentAccountType", if (a.type == "CARD") "PayrollCard" else "Deposit")
            .put("code", i + 1).put("totalAmount", a.balance.toPlainString()).put("availableAmount", a.balance.toPlainString())
            .put("currency", a.currency).put("isForPay", true).put("isDefault", i == 0)
    } + user.externalCards.mapIndexed { i, c ->
        JSONObject().put("name", c.name).put("paymentAccountType", "ExternalCard").put("code", 100 + i)
            .put("emitentName", "Другой банк").put("currency", "KZT").put("isForPay", true)
    } + JSONObject().put("name", "Карта другого банка").put("paymentAccountType", "NewExternalCard").put("code", -1)
        .put("currency", "KZT").put("isForPay", true))

    /**
     * Another bank's card typed for a payment: its number (none of this bank's cards), expiry (MMYY) not past and CVV; the
     * one kept from an earlier payment if the user has it.
     */
    private fun externalCard(user: Bank.User, info: JSONObject): Bank.Account {
        val number = info.optString("externalCardNumber").filter(Char::isDigit)
        if (number.isEmpty()) throw Refused("BUSINESS", "EXTERNAL_CARD_REQUIRED", "Введите данные карты")
        TransferRequests.checkOtherBankCard(number, info.optString("externalCardExpire"), info.optString("externalCardCVV"))
        return user.externalCards.firstOrNull { it.id == "ext:$number" }
            ?: Bank.Account("ext:$number", "EXTERNAL_CARD", "Карта •• " + number.takeLast(4), "KZT", BigDecimal.ZERO)
    }

    private fun historyItem(p: Payment) = JSONObject().put("iconUrl", "").put("paymentId", p.id).put("paymentStatus", "processed")
        .put("paymentDate", historyDate(p))
        .put("amount", p.amount.toPlainString()).put("bonus", "0").put("title", p.serviceName).put("description", p.account)
        .put("analyticsData", JSONObject()).put("receiptUrl", RECEIPT_URL + p.id)

    private fun historyDate(p: Payment) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(p.date)

    private fun user(session: BankServer.Session) = session.user ?: throw Refused("SYSTEM", "AUTH_REQUIRED", "Sign-in required")
}
