package stubs.server

import java.io.File
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * The stand-in's bank: users with their accounts, read once from the data file and kept in memory;
 * [data] is the whole file, whose other parts (e.g. "payments") the request handlers read.
 */
class Bank(val users: MutableMap<String, User>, val data: JSONObject) {

    class Account(val id: String, val type: String, val name: String, val currency: String, var balance: BigDecimal)

    /** A user without a password is a bank customer who has not registered in the app yet. */
    class User(var login: String, var password: String?, val json: JSONObject, val accounts: MutableList<Account>) {
        val userId: String get() = json.getString("userId")
        var pin: String? = null
        var pinKey: String? = null
        var pinFailures = 0
        var pinPassed = false
        /** Transfers made, oldest first, and the templates saved from them (id -> template). */
        val transfers = java.util.concurrent.CopyOnWriteArrayList<TransferRequests.Transfer>()
        val templates = java.util.Collections.synchronizedMap(LinkedHashMap<String, TransferRequests.Template>())
        /** Other banks' cards the user paid with, kept for the next payment (id "ext:<number>", balance = charged to it). */
        val externalCards = java.util.concurrent.CopyOnWriteArrayList<Account>()
    }

    /** Device tickets handed out at sign-in (the app stores one and sends it when it connects). */
    val tickets = ConcurrentHashMap<String, User>()

    /** Devices that signed in (device id -> user), for the REST PIN check. */
    val devices = ConcurrentHashMap<String, User>()

    /** The user of a phone as the app types it: `+7 701 000 00 01`, `87010000001` and `7010000001` are one number. */
    fun user(login: String?): User? =
        login?.filter(Char::isDigit)?.takeLast(10)?.let { phone -> users.values.firstOrNull { it.login.takeLast(10) == phone } }

    /**
     * Cards of banks abroad (the data file's `abroad`: number, holder, currency), each kept as its holder with that one
     * card, so a transfer abroad credits it; none of them can sign in.
     */
    val abroad: Map<String, User> by lazy {
        val cards = data.optJSONArray("abroad") ?: org.json.JSONArray()
        (0 until cards.length()).map { cards.getJSONObject(it) }.associate { c ->
            val number = c.getString("cardNumber")
            val holder = c.getString("holder")
            number to User("abroad:$number", null, JSONObject().put("firstName", holder.substringBefore(' '))
                .put("lastName", holder.substringAfter(' ', "")).put("holder", holder),
                mutableListOf(Account("abroad:" + number.takeLast(4), "CARD", "Card •• " + number.takeLast(4),
                    c.getString("currency"), BigDecimal(c.optString("balance", "0.00")))))
        }
    }

    fun newTicket(user: User): String = UUID.randomUUID().toString().also { tickets[it] = user }

    companion object {
        fun load(path: String): Bank {
            val data = JSONObject(File(path).readText())
            val users = data.getJSONArray("users")
            return Bank((0 until users.length()).map { users.getJSONObject(it) }.associate { u ->
                val accounts = u.getJSONArray("accounts")
                u.getString("login") to User(u.getString("login"), u.optString("password").ifEmpty { null }, u,
                    (0 until accounts.length()).map { accounts.getJSONObject(it) }.map {
                        Account(it.getString("id"), it.getString("type"), it.getString("name"),
                            it.getString("currency"), BigDecimal(it.getString("balance")))
                    }.toMutableList())
            }.toMutableMap(), data)
        }
    }
}
