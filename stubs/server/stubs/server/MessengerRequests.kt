package stubs.server

import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * The messenger's feed over the socket, kept per user and group (seeded from the users' "groups" in the data file):
 * PUSH_GET_GRPS_V2 (the groups with their last message, newest first), PUSH_LOAD_MSGS_V2 (a page of a group's
 * messages older than the given one), PUSH_SYNC_MSGS_V2 (the messages changed since the client's last sync, and the
 * ones it holds that are gone) and MESSENGER_TRANSFER_REPLY_BATCH (the user's answers to transfers' messages, sent
 * from their notifications: each comes back in its message's group as the client's message).
 */
object MessengerRequests {
    /** The answer a transfer's notification gives. */
    const val REPLY = "Спасибо!"

    class Group(val id: String, val name: String, val style: JSONObject?, var updated: Long) {
        var muted = false
        /** The messages as the app reads them ({body}), oldest first. */
        val messages = ArrayList<JSONObject>()
    }

    private val feeds = Collections.synchronizedMap(WeakHashMap<BankServer, MutableMap<String, MutableMap<String, Group>>>())

    /** The groups of [login], by id: what the server holds for that user. */
    fun groups(server: BankServer, login: String): MutableMap<String, Group> = synchronized(feeds) {
        feeds.getOrPut(server) { HashMap() }.getOrPut(login) { seed(server.bank.users.getValue(login)) }
    }

    private fun seed(user: Bank.User): MutableMap<String, Group> {
        val groups = LinkedHashMap<String, Group>()
        val list = user.json.optJSONArray("groups") ?: JSONArray()
        for (i in 0 until list.length()) {
            val g = list.getJSONObject(i)
            val group = Group(g.getString("id"), g.getString("name"), g.optJSONObject("style"), 0)
            val messages = g.getJSONArray("messages")
            for (j in 0 until messages.length()) {
                val m = messages.getJSONObject(j)
                group.messages.add(message(m.getString("id"), m.getLong("created"), m.getString("text"), m.optString("sender", "messenger")))
                group.updated = maxOf(group.updated, m.getLong("created"))
            }
            groups[group.id] = group
        }
        return groups
    }

    private fun message(id: String, created: Long, text: String, sender: String) = JSONObject().put("body", JSONObject()
        .put("id", id).put("created", created).put("updated", created).put("sender", sender).put("text", text))

    private fun Group.toJson() = JSONObject().put("id", id).put("name", name).put("updated", updated).put("muted", muted)
        .put("lastMessage", messages.last()).apply { style?.let { put("style", it) } }

    private fun user(session: BankServer.Session) =
        session.user ?: throw Refused("BUSINESS", "MESSENGER_AUTH_REQUIRED", "Войдите в приложение")

    private fun group(server: BankServer, session: BankServer.Session, id: String) =
        groups(server, user(session).login)[id] ?: throw Refused("BUSINESS", "GROUP_NOT_FOUND", "Чат не найден")

    private fun created(m: JSONObject) = m.getJSONObject("body").getLong("created")
    private fun updated(m: JSONObject) = m.getJSONObject("body").getLong("updated")
    private fun id(m: JSONObject) = m.getJSONObject("body").getString("id")

    /** The client's answer to the message [messageId]: a new message of the client in the message's group. */
    private fun reply(server: BankServer, session: BankServer.Session, messageId: String, text: String) {
        val group = groups(server, user(session).login).values.firstOrNull { g -> g.messages.any { id(it) == messageId } }
            ?: throw Refused("BUSINESS", "MESSAGE_NOT_FOUND", "Сообщение не найдено")
        val now = maxOf(System.currentTimeMillis(), group.updated + 1)
        synchronized(group) {
            group.messages.add(message(UUID.randomUUID().toString(), now, text, "client"))
            group.updated = now
        }
    }

    fun register(server: BankServer) {
        server.actions["PUSH_GET_GRPS_V2"] = { session, _ ->
            JSONObject().put("groups", JSONArray(groups(server, user(session).login).values
                .filter { it.messages.isNotEmpty() }.sortedByDescending { it.updated }.map { it.toJson() }))
        }
        server.actions["PUSH_LOAD_MSGS_V2"] = { session, m ->
            val group = group(server, session, m.getString("groupId"))
            val before = m.optJSONObject("lastMessage")?.getLong("created") ?: Long.MAX_VALUE
            JSONObject().put("messages", JSONArray(synchronized(group) {
                group.messages.filter { created(it) < before }.sortedByDescending { created(it) }.take(m.optInt("limit", 30))
            }))
        }
        server.actions["PUSH_SYNC_MSGS_V2"] = { session, m ->
            val group = group(server, session, m.getString("groupId"))
            val since = m.optLong("updated")
            val held = m.optJSONArray("messages") ?: JSONArray()
            val changes = synchronized(group) {
                val ids = group.messages.map { id(it) }.toSet()
                group.messages.filter { updated(it) > since }.map { JSONObject().put("status", "updated").put("data", it) } +
                    (0 until held.length()).map { held.getJSONObject(it).getString("id") }.filter { it !in ids }
                        .map { JSONObject().put("status", "removed").put("data", JSONObject().put("id", it)) }
            }
            JSONObject().put("truncate", false).put("messages", JSONArray(changes))
        }
        server.actions["MESSENGER_TRANSFER_REPLY_BATCH"] = { session, m ->
            val replies = m.optJSONArray("transferReplies") ?: JSONArray()
            for (i in 0 until replies.length()) reply(server, session, replies.getJSONObject(i).getString("messageId"), REPLY)
            JSONObject()
        }
    }
}
