package stubs.server

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Settings requests of the older layer: PIN_CODE_DISABLE (the sign-in PIN is turned off; PIN_CODE_SET
 * and PIN_CODE_CHECK stand in [EntranceRequests]) and the bank card PIN: CARD_PIN_CODE_CHECK_V2
 * hands out a one-time simpleId for the signed-in user's card named by productName (its id or name),
 * CARD_PIN_CODE_SET stores the new PIN of that card. PASSWORD_CHANGE takes the new password after checking the
 * current one (the next sign-in takes the new one); GET_SETTINGS_PDC_URL hands out the signed-in user's one-time
 * personal data change page (served at [PDC_PATH]: a new number taken there becomes the user's login);
 * MESSENGER_CHANGE_LOCALE keeps the language of the user's messages.
 */
object SettingsRequests {
    /** Seconds the app waits for the card PIN to be set (the reply's `timeout`). */
    private const val CARD_PIN_TIMEOUT = 120L
    /** The personal data change page (the bank's web part) that GET_SETTINGS_PDC_URL names. */
    const val PDC_PATH = "/pdc/settings"

    fun register(server: BankServer) {
        val simpleIds = ConcurrentHashMap<String, Pair<Bank.User, Bank.Account>>()
        val nextId = AtomicInteger(1000)
        server.actions["PIN_CODE_DISABLE"] = { session, _ ->
            val user = session.user ?: throw authRequired()
            user.pin = null
            user.pinKey = null
            user.pinFailures = 0
            JSONObject()
        }
        server.actions["PASSWORD_CHANGE"] = { session, m ->
            val user = session.user ?: throw authRequired()
            if (m.optString("currentPassword") != user.password) throw Refused("VALIDATION", "INVALID_PASSWORD",
                "Wrong password", null, mapOf("password" to "Wrong current password"))
            val password = m.optString("newPassword")
            if (password.isEmpty()) throw Refused("VALIDATION", "INVALID_PASSWORD", "Enter a new password", null,
                mapOf("newPassword" to "Enter a new password"))
            if (password != m.optString("repeatNewPassword")) throw Refused("VALIDATION", "PASSWORD_MISMATCH",
                "The passwords differ", null, mapOf("confirmPassword" to "The passwords differ"))
            user.password = password
            JSONObject()
        }
        server.actions["MESSENGER_CHANGE_LOCALE"] = { session, m ->
            val user = session.user ?: throw authRequired()
            messengerLocales[user.login] = m.optString("locale").ifEmpty { throw Refused("VALIDATION", "INVALID_LOCALE", "No locale") }
            println("BankServer: messages of ${user.login} in ${messengerLocales[user.login]}")
            JSONObject()
        }
        server.actions["GET_SETTINGS_PDC_URL"] = { session, _ ->
            val user = session.user ?: throw authRequired()
            val token = java.util.UUID.randomUUID().toString()
            pdcTokens[token] = user
            JSONObject().put("url", "${server.baseUrl}$PDC_PATH?token=$token")
        }
        // The page names the user's data; a new number taken (its link) makes it the user's login, then the page tells the app
        // (as its phone field gives a number: without the country code)
        server.files[PDC_PATH] = { request ->
            val token = request.requestUrl?.queryParameter("token")
            pdcPage(pdcTokens[token]?.let { "<p>${it.json.optString("firstName")} ${it.json.optString("lastName")}</p>\n<p>Phone: ${it.login}</p>\n" +
                "<a onclick=\"mobapp.navigate('${server.baseUrl}$PDC_PATH/login?token=$token&login=$NEW_LOGIN')\">New number $NEW_LOGIN</a>\n" +
                "<a onclick=\"mobapp.onProcessComplete('https://app-host.example/settings')\">Done</a>" })
        }
        server.files["$PDC_PATH/login"] = { request ->
            val user = pdcTokens[request.requestUrl?.queryParameter("token")]
            val login = request.requestUrl?.queryParameter("login").orEmpty()
            val owner = server.bank.user(login)
            if (user != null && owner == null && login.length == 11) server.bank.users.remove(user.login)?.let {
                user.login = login
                server.bank.users[login] = user
                println("BankServer: ${user.userId} now signs in as $login")
            }
            pdcPage(user?.takeIf { it.login == login }?.let { "<p>Phone: $login</p>\n<a onclick=\"mobapp.onChangeLogin('${login.takeLast(10)}')\">Sign in with the new number</a>\n" +
                "<a onclick=\"mobapp.onProcessComplete('https://app-host.example/settings')\">Done</a>" }
                ?: "<p>The number $login is taken</p>")
        }
        server.actions["CARD_PIN_CODE_CHECK_V2"] = { session, m ->
            val user = session.user ?: throw authRequired()
            val product = m.optString("productName")
            val card = user.accounts.firstOrNull { it.type == "CARD" && (it.id == product || it.name == product) }
                ?: throw Refused("BUSINESS", "CARD_NOT_FOUND", "Card not found", "No card $product")
            val simpleId = nextId.incrementAndGet().toString()
            simpleIds[simpleId] = user to card
            JSONObject().put("simpleId", simpleId).put("timeout", CARD_PIN_TIMEOUT)
        }
        server.actions["CARD_PIN_CODE_SET"] = { session, m ->
            val user = session.user ?: throw authRequired()
            val card = simpleIds[m.optString("simpleId")]?.takeIf { it.first == user }?.second
                ?: throw Refused("BUSINESS", "PIN_CODE_SET_EXPIRED", "The request has expired", "Start the PIN change again")
            val pin = m.optString("pinCode")
            if (pin.length != 4 || !pin.all(Char::isDigit)) throw Refused("VALIDATION", "INVALID_PIN_CODE", "The PIN must be 4 digits")
            simpleIds.remove(m.optString("simpleId"))
            cardPins[card] = pin
            println("BankServer: card PIN set for ${card.id}")
            JSONObject()
        }
    }

    /** Card PINs as last set through CARD_PIN_CODE_SET (each server loads its own accounts). */
    private val cardPins = Collections.synchronizedMap(WeakHashMap<Bank.Account, String>())

    /** The number the personal data page offers as the new one. */
    const val NEW_LOGIN = "77010000011"

    private fun pdcPage(content: String?) = okhttp3.mockwebserver.MockResponse().addHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!DOCTYPE html>\n<html><head><title>Personal data</title></head><body>\n${content ?: "<p>The link has expired</p>"}\n</body></html>\n")

    /** One-time personal data change pages handed out (token -> the user who asked). */
    val pdcTokens = ConcurrentHashMap<String, Bank.User>()
    /** The language each user's messages are sent in (MESSENGER_CHANGE_LOCALE, after the app's language switch). */
    val messengerLocales = ConcurrentHashMap<String, String>()

    fun cardPin(card: Bank.Account): String? = cardPins[card]

    private fun authRequired() = Refused("SYSTEM", "AUTH_REQUIRED", "Sign-in required")
}
