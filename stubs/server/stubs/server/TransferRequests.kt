package stubs.server

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Transfers to another person by card number or phone: the older layer's WebSocket actions
 * TRANSFER_CATEGORIES, TRANSFER_ACCOUNTS_V2, TRANSFER_LAUNCH, TRANSFER_VALIDATE_V4, TRANSFER_SEND_SMS,
 * TRANSFER_TRANSACTION_V2 and TRANSFER_RECEIPT (TRANSFER_VALIDATE_GOLD_CARD_V3 names the recipient of a phone or card). A new
 * transfer's launch asks for the recipient's card number or phone and takes the user's first card as the source. The sender's account falls by amount plus fee, the
 * recipient's first account rises by the amount. Cards are the accounts' `cardNumber` in the data file.
 * The history (TRANSFER_HISTORY_V3, by period, newest first) lists the sender's made transfers; a template
 * (TRANSFER_{ADD,RENAME,REMOVE}_SUBSCRIPTION, TRANSFER_SUBSCRIPTIONS_V3) keeps one of them, and its launch
 * url (or a history item's) opens the category with that recipient and amount filled in.
 * Between the user's own accounts (`own-accounts`, free): the target account rises by the amount converted at the
 * data file's `rates` (KZT per unit of the other currency, as the app reckons them).
 * Abroad (`card-to-international`, 1 percent, at least 500 KZT, with the SMS code): to a card of the data file's `abroad`,
 * its holder's name as on the card; TRANSFER_CARD_CURRENCY_V3 names the card's currency, the amount is converted into it.
 */
object TransferRequests {
    const val CARD_TO_CARD = "card-to-card"
    const val GARRORO_CLIENT = "garroro-client"
    const val OWN_ACCOUNTS = "own-accounts"
    const val CARD_TO_INTERNATIONAL = "card-to-international"
    /** Another bank's card as the source of card-to-card (a top-up of the user's card): typed with its date and CVV. */
    private const val OTHER_BANK_CARD = "domestic-card"
    private val otherBankCard get() = JSONObject().put("type", OTHER_BANK_CARD).put("viewType", OTHER_BANK_CARD)
        .put("title", "Карта другого банка").put("isSource", true)
    /** On the app's web domain (ConfigurationController.webviewDomain), where its routes open transfers. */
    private const val CATEGORY_URL = "https://app-host.example/transfers/categories/"

    /** Card-to-card: 1 percent, at least 200 KZT; to a client by phone: free. */
    private val FEES = mapOf(
        CARD_TO_CARD to (BigDecimal("1") to BigDecimal("200")),
        GARRORO_CLIENT to (BigDecimal.ZERO to BigDecimal.ZERO),
        OWN_ACCOUNTS to (BigDecimal.ZERO to BigDecimal.ZERO),
        CARD_TO_INTERNATIONAL to (BigDecimal("1") to BigDecimal("500"))
    )
    private val TITLES = mapOf(CARD_TO_CARD to "С карты на карту", GARRORO_CLIENT to "Клиенту Garroro по номеру телефона",
        OWN_ACCOUNTS to "Между своими счетами", CARD_TO_INTERNATIONAL to "На карту за рубежом")

    /** A validated transfer waiting for TRANSFER_TRANSACTION_V2. */
    class Transfer(
        val id: String, val from: Bank.Account, val to: Bank.Account, val recipient: Bank.User,
        val category: String, val amount: BigDecimal, val fee: BigDecimal, val sms: Boolean, val requisite: String,
        val credit: BigDecimal = amount
    ) {
        var done = false
        var date: Date? = null
    }

    class Template(val id: String, val transfer: Transfer, var title: String)

    private const val DATE = "yyyy-MM-dd'T'HH:mm:ss"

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
            val accounts = user(session).accounts
            val types = accounts.map { it.type }.distinct()
            val vectors = if (category == OWN_ACCOUNTS) types.flatMap { s -> types.map { s to it } } else listOf("CARD" to category) +
                (if (category == CARD_TO_CARD) listOf(OTHER_BANK_CARD to "CARD") else emptyList())
            val query = m.optString("url").substringAfter('?', "").split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
            val template = user(session).templates[query["templateId"]]
            val repeated = template?.transfer ?: user(session).transfers.firstOrNull { query["transferId"] == it.id }
            JSONObject().apply { repeated?.let { repeat(it, template) } ?: newTransfer(category, accounts) }.put("category", JSONObject().put("name", category).put("title", TITLES[category]))
                .put("vectors", JSONArray(vectors.map { JSONObject().put("source", it.first).put("target", it.second).put("fee", feeJson(fee)) }))
                .put("accounts", JSONArray(accounts.map { it.toJson() } + listOfNotNull(otherBankCard.takeIf { category == CARD_TO_CARD })))
                .put("rates", bank.data.optJSONArray("rates"))
                .putOpt("sourceAccount", accounts.firstOrNull { it.id == query["source"] }?.toJson())
                .putOpt("targetAccount", accounts.firstOrNull { it.id == query["target"] }?.toJson())
                .put("currency", "KZT").put("fee", feeJson(fee))
        }
        server.actions["TRANSFER_VALIDATE_V4"] = { session, m -> validate(bank, session, m) }
        // The recipient's name as the form shows it once a phone or card number is complete.
        server.actions["TRANSFER_VALIDATE_GOLD_CARD_V3"] = { _, m ->
            val card = m.optString("cardNumber").filter(Char::isDigit)
            val found = if (card.isNotEmpty()) bank.users.values.firstNotNullOfOrNull { u -> cardAccount(u, card)?.let { u to it } }
                else bank.user(m.optString("phoneNumber").takeIf { it.isNotEmpty() })?.let { u -> u.accounts.firstOrNull()?.let { u to it } }
            val (user, account) = found ?: throw Refused("VALIDATION", "CLIENT_NOT_FOUND", "Получатель не найден")
            JSONObject().put("fio", name(user)).put("cardName", account.name).put("iconUrl", "")
        }
        // The currency of a card abroad once its number is complete; the transfer is converted into it.
        server.actions["TRANSFER_CARD_CURRENCY_V3"] = { _, m ->
            JSONObject().put("currency", abroadHolder(bank, m.optString("cardNumber").filter(Char::isDigit)).accounts.first().currency)
        }
        server.actions["TRANSFER_SEND_SMS"] = { session, m ->
            val transfer = transfer(session, m.optString("transferId"))
            session.smsLogin = "transfer:" + transfer.id
            session.smsCode = System.getProperty("bank.smsCode") ?: String.format("%04d", Random.nextInt(10000))
            println("BankServer: SMS code for transfer ${transfer.id}: ${session.smsCode}")
            JSONObject()
        }
        server.actions["TRANSFER_TRANSACTION_V2"] = { session, m -> transact(session, m) }
        server.actions["TRANSFER_RECEIPT"] = { session, m ->
            receipt(transfer(session, m.optString("url").substringAfterLast('/')))
        }
        server.actions["TRANSFER_HISTORY_V3"] = { session, m -> history(user(session), m) }
        server.actions["TRANSFER_SUBSCRIPTIONS_V3"] = { session, _ ->
            JSONObject().put("subscriptions", JSONArray(user(session).templates.values.toList().map {
                JSONObject().put("templateId", it.id).put("title", it.title).put("description", TITLES[it.transfer.category])
                    .put("iconUrl", "").put("category", it.transfer.category).put("type", "simple")
                    .put("ext", JSONObject().put("launchUrl", CATEGORY_URL + it.transfer.category + "?templateId=" + it.id))
            }))
        }
        server.actions["TRANSFER_ADD_SUBSCRIPTION"] = { session, m ->
            val user = user(session)
            val transfer = user.transfers.firstOrNull { it.id == m.optString("transferId") }
                ?: throw Refused("BUSINESS", "TRANSFER_NOT_FOUND", "Перевод не найден")
            val template = user.templates.values.firstOrNull { it.transfer === transfer }
                ?: Template(UUID.randomUUID().toString(), transfer, name(transfer.recipient)).also { user.templates[it.id] = it }
            JSONObject().put("subscriptionId", template.id)
        }
        server.actions["TRANSFER_RENAME_SUBSCRIPTION"] = { session, m ->
            val title = m.optString("title").trim()
            if (title.isEmpty()) throw Refused("VALIDATION", "TITLE_REQUIRED", "Введите название", null, mapOf("title" to "Введите название"))
            template(session, m).title = title
            JSONObject()
        }
        server.actions["TRANSFER_REMOVE_SUBSCRIPTION"] = { session, m ->
            user(session).templates.remove(template(session, m).id)
            JSONObject()
        }
    }

    /** One page (pageNumber from 0) of the made transfers between dateFrom and dateTo, when given; newest first. */
    private fun history(user: Bank.User, m: JSONObject): JSONObject {
        val format = SimpleDateFormat(DATE)
        val from = m.optString("dateFrom").takeIf { it.isNotEmpty() }?.let(format::parse)
        val to = m.optString("dateTo").takeIf { it.isNotEmpty() }?.let(format::parse)
        val size = m.optInt("pageSize", 20)
        val found = user.transfers.reversed().filter { t -> (from == null || !t.date!!.before(from)) && (to == null || !t.date!!.after(to)) }
        return JSONObject().put("histories", JSONArray(found.drop(m.optInt("pageNumber") * size).take(size).map { t ->
            JSONObject().put("transferId", t.id).put("iconUrl", "").put("launchUrl", CATEGORY_URL + t.category + "?transferId=" + t.id)
                .put("category", t.category).put("categoryName", TITLES[t.category]).put("receiptTitle", TITLES[t.category])
                .put("sourceAccountTitle", t.from.name).put("sourceAccountDescription", t.from.id)
                .put("targetAccountTitle", name(t.recipient)).put("targetAccountDescription", if (t.category == CARD_TO_CARD) mask(t.requisite) else t.to.id)
                .put("targetPhoneNumber", if (t.category == GARRORO_CLIENT) t.requisite else null)
                .put("transferAmount", t.amount.toPlainString()).put("transferCurrency", t.from.currency)
                .put("feeAmount", t.fee.toPlainString()).put("transferDate", format.format(t.date!!)).put("status", "processed")
                .put("subscriptionId", user.templates.values.firstOrNull { it.transfer === t }?.id)
        }))
    }

    /** The launch of a repeat: the account it was paid from, the recipient as the app's target account (card or client by phone) and the amount. */
    private fun JSONObject.repeat(t: Transfer, template: Template?) {
        put("sourceAccount", t.from.toJson())
        put("targetAccount", recipient(t.category, name(t.recipient), t.requisite).put("currency", t.to.currency))
        put("amount", t.amount.toPlainString())
        template?.let { put("subscriptionName", it.title) }
    }

    /** A new transfer to a person: the user types the recipient's card number or phone; the first card pays. */
    private fun JSONObject.newTransfer(category: String, accounts: List<Bank.Account>) {
        if (category == OWN_ACCOUNTS) return
        put("targetAccount", recipient(category, TITLES.getValue(category), null))
        accounts.firstOrNull { it.type == "CARD" }?.let { put("sourceAccount", it.toJson()) }
    }

    /** The target the app asks a card number for (card-to-card) or a phone (client by phone). */
    private fun recipient(category: String, title: String, requisite: String?): JSONObject {
        val card = category == CARD_TO_CARD || category == CARD_TO_INTERNATIONAL
        return JSONObject().put("type", category).put("viewType", when (category) {
                CARD_TO_CARD -> "domestic-card"
                CARD_TO_INTERNATIONAL -> "international-card"
                else -> "ext-garroro-gold"
            })
            .put("title", title).put("isTarget", true).put("requisiteType", if (card) "card-number" else "phone")
            .putOpt("requisiteValue", requisite)
    }

    private fun validate(bank: Bank, session: BankServer.Session, m: JSONObject): JSONObject {
        val user = user(session)
        val source = m.optJSONObject("sourceAccount") ?: JSONObject()
        val target = m.optJSONObject("targetAccount") ?: JSONObject()
        val amount = m.optString("transferAmount").toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) {
            throw Refused("VALIDATION", "INVALID_AMOUNT", "Введите сумму", null, mapOf("transferAmount" to "Введите сумму"))
        }
        val from = user.accounts.firstOrNull { it.id == source.optString("productId") } ?: otherBankCard(bank, source, amount)
            ?: throw Refused("VALIDATION", "SOURCE_NOT_FOUND", "Счёт не найден", null, mapOf("sourceAccount" to "Счёт не найден"))
        val cardNumber = target.optString("cardNumber").filter(Char::isDigit)
        val phone = target.optString("phoneNumber").filter(Char::isDigit)
        val own = user.accounts.firstOrNull { it.id == target.optString("productId") }
        val (category, recipient, to) = when {
            target.optString("type") == CARD_TO_INTERNATIONAL -> abroad(bank, target, cardNumber)
            cardNumber.isNotEmpty() -> bank.users.values.firstNotNullOfOrNull { u ->
                cardAccount(u, cardNumber)?.let { Triple(CARD_TO_CARD, u, it) }
            } ?: throw Refused("VALIDATION", "CARD_NOT_FOUND", "Карта не найдена", null, mapOf("cardNumber" to "Карта не найдена"))
            phone.isNotEmpty() -> bank.user(phone)?.let { u -> Triple(GARRORO_CLIENT, u, u.accounts.first()) }
                ?: throw Refused("VALIDATION", "PHONE_NOT_FOUND", "Получатель не найден", null, mapOf("phoneNumber" to "Клиент с таким номером не найден"))
            own != null -> Triple(if (from.type == OTHER_BANK_CARD) CARD_TO_CARD else OWN_ACCOUNTS, user, own)
            else -> throw Refused("VALIDATION", "TARGET_REQUIRED", "Укажите получателя", null, mapOf("targetAccount" to "Укажите получателя"))
        }
        if (to === from) throw Refused("VALIDATION", "SAME_ACCOUNT", "Счета совпадают", null, mapOf("targetAccount" to "Счета совпадают"))
        val fee = fee(category, amount)
        if (from.balance < amount + fee) {
            throw Refused("BUSINESS", "INSUFFICIENT_FUNDS", "Недостаточно средств",
                "На счёте ${from.balance} ${from.currency}, нужно ${amount + fee} ${from.currency} с комиссией")
        }
        val credit = convert(bank, amount, from.currency, to.currency)
        m.optJSONObject("conversionData")?.optString("targetAmount")?.toBigDecimalOrNull()?.let {
            if (it.compareTo(credit) != 0) throw Refused("BUSINESS", "RATE_CHANGED", "Курс изменился", "К зачислению $credit ${to.currency}")
        }
        val transfer = Transfer(UUID.randomUUID().toString(), from, to, recipient, category, amount, fee, sms = fee.signum() > 0,
            requisite = if (category == CARD_TO_CARD || category == CARD_TO_INTERNATIONAL) cardNumber else phone, credit = credit)
        session.values["transfer:" + transfer.id] = transfer
        return JSONObject().put("transferId", transfer.id)
            .put("sourceAccount", account(from.id, from.name, from.type, from.balance, from.currency))
            .put("targetAccount", account(to.id, name(recipient),
                to.type, null, to.currency))
            .put("confirmationType", if (transfer.sms) "sms" else "none")
    }

    /** The holder of a card abroad (one of the data file's), or the card is not found. */
    private fun abroadHolder(bank: Bank, cardNumber: String): Bank.User = bank.abroad[cardNumber]
        ?: throw Refused("VALIDATION", "CARD_NOT_FOUND", "Карта не найдена", null, mapOf("targetCardNumber" to "Перевод на эту карту недоступен"))

    /** A card abroad as the target: one of the data file's, its holder's name as written on it, in the card's currency. */
    private fun abroad(bank: Bank, target: JSONObject, cardNumber: String): Triple<String, Bank.User, Bank.Account> {
        val holder = abroadHolder(bank, cardNumber)
        if (!holder.json.getString("holder").equals(target.optString("cardHolderName").trim(), ignoreCase = true)) {
            throw Refused("BUSINESS", "WRONG_CARD_HOLDER", "Имя держателя не совпадает с картой")
        }
        val card = holder.accounts.first()
        if (target.optString("currency") != card.currency) {
            throw Refused("VALIDATION", "CURRENCY_NOT_SUPPORTED", "Карта принимает ${card.currency}", null,
                mapOf("transferAmount" to "Карта принимает ${card.currency}"))
        }
        return Triple(CARD_TO_INTERNATIONAL, holder, card)
    }

    /**
     * Another bank's card typed as the source: its number (none of this bank's cards), an expiry not past and a CVV. That
     * bank charges it; here it stands as an account holding what it authorised (amount plus fee), so only the credit is kept.
     */
    private fun otherBankCard(bank: Bank, source: JSONObject, amount: BigDecimal): Bank.Account? {
        val number = source.optString("cardNumber").filter(Char::isDigit).takeIf { it.length == 16 } ?: return null
        if (bank.users.values.any { cardAccount(it, number) != null }) return null
        checkOtherBankCard(number, source.optString("cardExpireDate"), source.optString("cardCVV"))
        return Bank.Account("card:" + number.takeLast(4), OTHER_BANK_CARD, "Карта •• " + number.takeLast(4), "KZT",
            amount + fee(CARD_TO_CARD, amount))
    }

    /** Another bank's card: 16 digits, an expiry (MMYY, as the app sends it) not past and a CVV of three digits. */
    fun checkOtherBankCard(number: String, expiry: String, cvv: String) {
        if (number.length != 16) throw Refused("VALIDATION", "INVALID_CARD", "Неверный номер карты", null, mapOf("sourceCardNumber" to "Неверный номер карты"))
        val date = expiry.filter(Char::isDigit)
        val month = date.take(2).toIntOrNull() ?: 0
        val year = date.drop(2).toIntOrNull() ?: 0
        val now = java.util.Calendar.getInstance()
        if (month !in 1..12 || 2000 + year < now.get(java.util.Calendar.YEAR) ||
            (2000 + year == now.get(java.util.Calendar.YEAR) && month <= now.get(java.util.Calendar.MONTH))) {
            throw Refused("VALIDATION", "CARD_EXPIRED", "Срок действия карты истёк", null, mapOf("sourceCardExpDate" to "Срок действия карты истёк"))
        }
        if (!cvv.matches(Regex("\\d{3}"))) {
            throw Refused("VALIDATION", "INVALID_CVV", "Неверный CVV", null, mapOf("sourceCardCVV" to "Неверный CVV"))
        }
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
            transfer.to.balance += transfer.credit
            transfer.done = true
            transfer.date = Date(System.currentTimeMillis() / 1000 * 1000)
            user(session).transfers.add(transfer)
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

    private fun name(user: Bank.User) = user.json.optString("firstName") + " " + user.json.optString("lastName").take(1) + "."

    private fun mask(card: String) = card.take(4) + " •••• •••• " + card.takeLast(4)

    private fun template(session: BankServer.Session, m: JSONObject) = user(session).templates[m.optString("subscriptionId")]
        ?: throw Refused("BUSINESS", "SUBSCRIPTION_NOT_FOUND", "Шаблон не найден")

    /** Fee = percent of the amount, not less than the minimum (as the app's fee details show it). */
    fun fee(category: String, amount: BigDecimal): BigDecimal {
        val (percent, min) = FEES.getValue(category)
        return amount.multiply(percent).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).max(min).setScale(2)
    }

    /** The amount in [to]: KZT to another currency at the bank's selling rate (rounded down), back at its buying rate. */
    private fun convert(bank: Bank, amount: BigDecimal, from: String, to: String): BigDecimal {
        if (from == to) return amount
        val rates = bank.data.optJSONArray("rates") ?: JSONArray()
        val rate = (0 until rates.length()).map { rates.getJSONObject(it) }
            .firstOrNull { it.getString("source") == from && it.getString("target") == to }?.getString("rate")?.let(::BigDecimal)
            ?: throw Refused("BUSINESS", "EXCHANGE_NOT_SUPPORTED", "Обмен $from на $to недоступен")
        return if (from == "KZT") amount.divide(rate, 2, RoundingMode.DOWN) else amount.multiply(rate).setScale(2, RoundingMode.HALF_UP)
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
