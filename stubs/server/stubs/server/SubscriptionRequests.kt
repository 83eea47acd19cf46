package stubs.server

import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Auto-payments (subscriptions) of the older layer, kept per user: PAY_SUBSCRIPTIONS lists them, SUBSCRIPTION_V2
 * gives one, SUBSCRIPTION_RENAME and SUBSCRIPTION_DELETE_V2 change and delete one. A payment made is kept as one
 * ([keep]; paid again from its launch url, its values and amount are changed), and its launch url opens the service
 * with them filled in ([fill]). The data file's "payments.subscriptions" seeds them.
 */
object SubscriptionRequests {
    class Subscription(val id: String, val login: String, val serviceId: String, var name: String,
                       var values: Map<String, String>, var amount: BigDecimal)

    val subscriptions = ConcurrentHashMap<String, Subscription>()

    fun register(server: BankServer) {
        subscriptions.clear()
        val seed = server.bank.data.optJSONObject("payments")?.optJSONArray("subscriptions") ?: JSONArray()
        for (s in (0 until seed.length()).map { seed.getJSONObject(it) }) {
            val values = s.getJSONObject("values").let { v -> v.keys().asSequence().associateWith { v.getString(it) } }
            val id = UUID.randomUUID().toString()
            subscriptions[id] = Subscription(id, s.getString("login"), s.getString("serviceId"), s.getString("name"),
                values, BigDecimal(s.getString("amount")))
        }
        server.actions["PAY_SUBSCRIPTIONS"] = { session, _ ->
            JSONObject().put("subscriptions", JSONArray(subscriptions.values.filter { it.login == user(session).login }
                .sortedBy { it.name }.map { item(it) }))
        }
        server.actions["SUBSCRIPTION_V2"] = { session, m -> JSONObject().put("subscriptionInfo", item(mine(session, m))) }
        server.actions["SUBSCRIPTION_RENAME"] = { session, m ->
            val name = m.optString("subscriptionName").trim()
            if (name.isEmpty()) throw Refused("VALIDATION", "INVALID_NAME", "Введите название")
            mine(session, m).name = name
            JSONObject()
        }
        server.actions["SUBSCRIPTION_DELETE_V2"] = { session, m -> subscriptions.remove(mine(session, m).id); JSONObject() }
    }

    /** The auto-payment a payment is kept as: the one it was paid from (changed), one of the same service and values, or a new one. */
    fun keep(login: String, serviceId: String, serviceName: String, values: Map<String, String>, amount: BigDecimal, from: String?): String {
        val kept = from?.let { subscriptions[it] }?.takeIf { it.login == login && it.serviceId == serviceId }
            ?: subscriptions.values.firstOrNull { it.login == login && it.serviceId == serviceId && it.values == values }
            ?: Subscription(UUID.randomUUID().toString(), login, serviceId, serviceName, values, amount).also { subscriptions[it.id] = it }
        kept.values = values
        kept.amount = amount
        return kept.id
    }

    /** A launch url naming one of the user's auto-payments fills the payment's arguments with its id, values and amount. */
    fun fill(arguments: JSONObject, login: String, launchUrl: String) {
        val s = subscriptions[launchUrl.substringAfter("subscriptionId=", "").substringBefore('&')]?.takeIf { it.login == login } ?: return
        arguments.put("subscriptionId", s.id).put("amount", s.amount.toPlainString())
            .put("parameters", JSONArray(s.values.map { JSONObject().put("id", it.key).put("value", it.value) }))
    }

    private fun item(s: Subscription) = JSONObject().put("id", s.id).put("serviceId", s.serviceId).put("iconUrl", "")
        .put("name", s.name).put("description", s.values["account"] ?: s.values.values.firstOrNull())
        .put("amount", s.amount.toPlainString()).put("subscriptionType", "regular")
        .put("launchUrl", "https://app-host.example/pay/${s.serviceId}?subscriptionId=${s.id}")

    private fun mine(session: BankServer.Session, m: JSONObject) =
        subscriptions[m.optString("subscriptionId")]?.takeIf { it.login == user(session).login }
            ?: throw Refused("BUSINESS", "SUBSCRIPTION_NOT_FOUND", "Автоплатёж не найден")

    private fun user(session: BankServer.Session) = session.user ?: throw Refused("SYSTEM", "AUTH_REQUIRED", "Sign-in required")
}
