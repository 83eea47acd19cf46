package stubs.server

import java.util.UUID
import kotlin.random.Random
import org.json.JSONObject
import stubs.server.BankServer.Refused

/**
 * Sign-in requests: the older layer's WebSocket actions (LOGIN_CHECK, SIGN_IN, SMS_CODE_CHECK_V2,
 * PIN_CODE_SET, PIN_CODE_CHECK, PASSWORD_CHECK, SIGN_OUT, CLOSE_SESSION) and the REST sign-in (SignIn, PinCodeCheck).
 * No SMS is sent: the code is printed to stdout.
 */
object EntranceRequests {
    const val SIGN_IN_PATH = "/sessions/api/v1/ExtSession/SignIn"
    const val PIN_CODE_CHECK_PATH = "/sessions/api/v1/ExtSession/PinCodeCheck"
    private const val PIN_ATTEMPTS = 3
    /** Session value: the number whose SMS code was confirmed by SMS_CODE_CHECK_V2. */
    const val PHONE_CHECKED = "phoneChecked"

    fun register(server: BankServer) {
        val bank = server.bank
        server.actions["LOGIN_CHECK"] = { session, m ->
            // A number with no password registers: the SMS code confirms it first.
            val registered = bank.user(m.optString("login"))?.password != null
            if (!registered) sendSmsCode(session, phone(m.optString("login")))
            JSONObject().put("responseCode", if (registered) "ACCOUNT_FOUND" else "ACCOUNT_NOT_FOUND")
        }
        server.actions["SIGN_IN"] = { session, m ->
            signInReply(bank, session, signIn(bank, session, m))
        }
        server.actions["SMS_CODE_CHECK_V2"] = { session, m ->
            checkSmsCode(session, session.smsLogin, m.optString("smsCode"))
            session.smsCode = null
            session.values[PHONE_CHECKED] = session.smsLogin!!
            // A bank customer proves the account by birth date (and a card or contract), a kid by the card; a new number opens a wallet.
            val user = bank.user(session.smsLogin)
            JSONObject().put("registrationType", when {
                user == null -> "WALLET"
                user.json.optString("userAccessType") == "KID_USER" -> "KID"
                else -> "CUSTOMER"
            })
        }
        server.actions["PIN_CODE_SET"] = { session, m ->
            val user = session.user ?: throw authRequired()
            val pin = m.optString("pinCode")
            if (pin.length < 4 || !pin.all(Char::isDigit)) throw Refused("VALIDATION", "INVALID_PIN_CODE", "The code must be digits")
            user.pin = pin
            user.pinFailures = 0
            user.pinKey = UUID.randomUUID().toString()
            JSONObject().put("key", user.pinKey)
        }
        server.actions["PIN_CODE_CHECK"] = { session, m ->
            pinCheck(session.user ?: bank.tickets[session.ticket], m.optString("pinCode"))
        }
        server.actions["PASSWORD_CHECK"] = { session, m ->
            val user = session.user ?: throw authRequired()
            if (m.optString("password") != user.password) throw wrongPassword()
            JSONObject()
        }
        server.actions["SIGN_OUT"] = { session, _ -> session.user = null; JSONObject() }
        server.actions["CLOSE_SESSION"] = { session, _ -> session.user = null; server.sessions.remove(session.id); JSONObject() }
        // Without a socket session the REST sign-in keeps its state (the SMS code) per device.
        val deviceSessions = HashMap<String, BankServer.Session>()
        server.rest[SIGN_IN_PATH] = { _, body ->
            val deviceId = body.optJSONObject("deviceInfo")?.optString("deviceId")
            val session = server.session(body.optString("mobileSessionId")) ?: synchronized(deviceSessions) {
                deviceSessions.getOrPut(deviceId.orEmpty()) { BankServer.Session(UUID.randomUUID().toString(), okhttp3.Headers.headersOf()) }
            }
            if (session.ticket == null) session.ticket = body.optString("ticket").takeIf { it.isNotEmpty() }
            val user = signIn(bank, session, body.optJSONObject("data") ?: JSONObject())
            user.json.toSignInReply(bank, user, deviceId).put("isOfferPinCode", user.pin == null)
                .put("authTicket", session.ticket).put("ssoTicket", session.values["ssoTicket"])
        }
        server.rest[PIN_CODE_CHECK_PATH] = { _, body ->
            val deviceId = body.optJSONObject("deviceInfo")?.optString("deviceId")
            pinCheck(bank.devices[deviceId], body.optString("pincode"))
        }
    }

    /**
     * Password sign-in takes the password, then the SMS code the server printed; PIN sign-in takes
     * the password the app unlocked with the key of a passed PIN check (fingerprint sign-in too: the finger unlocks
     * the saved PIN, which the app checks first).
     */
    private fun signIn(bank: Bank, session: BankServer.Session, m: JSONObject): Bank.User {
        val login = m.optString("login")
        val user = bank.user(login)?.takeIf { it.password != null } ?: throw Refused("BUSINESS", "REGISTRATION_REQUIRED",
            "Number not registered", "No user with the number $login")
        if (m.optString("password") != user.password) throw wrongPassword()
        if (m.optString("clientAuthType") in setOf("pincode", "touchid")) {
            if (!user.pinPassed) throw Refused("BUSINESS", "SMS_REQUIRED", "Confirm with the SMS code")
            user.pinPassed = false
        } else {
            FaceCheckRequests.check(session, user, m)
            val smsCode = m.optString("smsCode").takeIf { it.isNotEmpty() }
            if (smsCode == null) {
                sendSmsCode(session, user.login)
                throw Refused("BUSINESS", "SMS_REQUIRED", "Enter the code from the SMS")
            }
            checkSmsCode(session, user.login, smsCode)
        }
        session.smsCode = null
        session.values.remove(FaceCheckRequests.CHECKED)
        openSession(bank, session, user)
        return user
    }

    /** Binds the socket session to the user with a new device ticket and SSO ticket. */
    fun openSession(bank: Bank, session: BankServer.Session, user: Bank.User) {
        session.user = user
        session.ticket = bank.newTicket(user)
        session.values["ssoTicket"] = UUID.randomUUID().toString()
    }

    /** The sign-in reply (also SET_PASSWORD's): the user's data without login, password and accounts. */
    fun signInReply(bank: Bank, session: BankServer.Session, user: Bank.User): JSONObject =
        user.json.toSignInReply(bank, user, session.deviceId).put("offerPinCode", user.pin == null)
            .put("ticket", session.ticket).put("ssoTicket", session.values["ssoTicket"])

    /** The number as the bank keeps it: 7 and ten digits. */
    fun phone(login: String): String = "7" + login.filter(Char::isDigit).takeLast(10)

    fun sendSmsCode(session: BankServer.Session, login: String) {
        session.smsLogin = login
        session.smsCode = System.getProperty("bank.smsCode") ?: String.format("%04d", Random.nextInt(10000))
        println("BankServer: SMS code for $login: ${session.smsCode}")
    }

    private fun checkSmsCode(session: BankServer.Session, login: String?, smsCode: String) {
        if (session.smsCode == null || session.smsLogin != login || session.smsCode != smsCode) {
            throw Refused("VALIDATION", "INVALID_SMS_CODE", "Wrong code", "Check the code from the SMS",
                mapOf("smsCode" to "Wrong SMS code"))
        }
    }

    private fun pinCheck(user: Bank.User?, pin: String): JSONObject {
        val code = when {
            user?.pin == null -> "PIN_NOT_SET"
            user.pinFailures >= PIN_ATTEMPTS -> "PIN_BLOCKED"
            user.pin != pin -> if (++user.pinFailures >= PIN_ATTEMPTS) "PIN_BLOCKED" else "PIN_WRONG"
            else -> "PIN_OK".also { user.pinFailures = 0; user.pinPassed = true }
        }
        return JSONObject().put("responseCode", code).put("key", if (code == "PIN_OK") user?.pinKey else "")
    }

    private fun JSONObject.toSignInReply(bank: Bank, user: Bank.User, deviceId: String?): JSONObject {
        if (!deviceId.isNullOrEmpty()) bank.devices[deviceId] = user
        val reply = JSONObject(toString())
        reply.remove("login")
        reply.remove("password")
        reply.remove("accounts")
        // A user without products (a wallet) may be upgraded by card or contract.
        return reply.put("userIdHash", Integer.toHexString(user.userId.hashCode()))
            .put("isElevateWithCard", user.accounts.isEmpty()).put("isElevateWithContract", user.accounts.isEmpty())
    }

    private fun wrongPassword() = Refused("VALIDATION", "INVALID_PASSWORD", "Wrong password", null,
        mapOf("password" to "Wrong password"))

    private fun authRequired() = Refused("SYSTEM", "AUTH_REQUIRED", "Sign-in required")
}
