package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import stubs.server.BankServer.Refused
import stubs.server.EntranceRequests.PHONE_CHECKED

/**
 * Registration and password recovery over the WebSocket, after the number is confirmed by its SMS code
 * (LOGIN_CHECK or PASSWORD_RECOVERY sends it, SMS_CODE_CHECK_V2 checks it):
 * PERSONAL_INFO_CHECK (a customer's first name and birth date, a new wallet's name and IIN),
 * CARD_NUMBER_CHECK / CONTRACT_NUMBER_CHECK (a card or account of that customer; a kid's card right after the SMS code), PERSONAL_INFO_CHECK_V2 (the
 * birth date, for recovery) and SET_PASSWORD (the password of the checked number, signed in at once; a
 * new wallet becomes a user, a recovered password replaces the old one and drops the PIN); ELEVATE_ACCOUNT upgrades a
 * user without products (a wallet) with the bank's record of the same person.
 */
object RegistrationRequests {
    private const val PRODUCT_REQUIRED = "productRequired"
    private const val TRUSTED = "trusted"
    private const val WALLET = "wallet"

    fun register(server: BankServer) {
        val bank = server.bank
        server.actions["PASSWORD_RECOVERY"] = { session, m ->
            val user = bank.user(m.optString("login"))
            if (user != null && user.password == null) throw Refused("BUSINESS", "REGISTRATION_REQUIRED",
                "Number not registered", "Register in the app first")
            if (user != null) EntranceRequests.sendSmsCode(session, user.login)
            JSONObject().put("responseCode", if (user != null) "ACCOUNT_FOUND" else "ACCOUNT_NOT_FOUND")
        }
        server.actions["PERSONAL_INFO_CHECK"] = { session, m ->
            val login = checkedPhone(session)
            val user = bank.user(login)
            val name = m.optString("name").trim()
            if (user == null) {
                val iin = m.optString("iin").filter(Char::isDigit)
                if (iin.length != 12) throw Refused("VALIDATION", "INVALID_IIN", "Check the IIN", "The IIN has 12 digits",
                    mapOf("name" to "The IIN has 12 digits"))
                session.values[WALLET] = JSONObject().put("firstName", name).put("iin", iin)
            } else if (!name.equals(user.json.optString("firstName"), ignoreCase = true) ||
                m.optString("birthDate") != user.json.optString("birthDate")) {
                throw personalInfoMismatch("name")
            }
            // A customer who holds products proves the account with one of them.
            val productRequired = user != null && user.accounts.isNotEmpty()
            session.values[if (productRequired) PRODUCT_REQUIRED else TRUSTED] = login
            JSONObject().put("responseCode", if (productRequired) "PRODUCT_REQUIRED" else "NO_PRODUCT")
        }
        server.actions["PERSONAL_INFO_CHECK_V2"] = { session, m ->
            val login = checkedPhone(session)
            if (m.optString("birthDate") != bank.user(login)?.json?.optString("birthDate")) throw personalInfoMismatch("birthdate")
            session.values[TRUSTED] = login
            JSONObject().put("responseCode", "trusted")
        }
        server.actions["CARD_NUMBER_CHECK"] = { session, m ->
            val user = productUser(bank, session)
            TransferRequests.cardAccount(user, m.optString("cardNumber").filter(Char::isDigit))
                ?: throw Refused("VALIDATION", "CARD_NOT_FOUND", "Card not found", "No card of yours has this number",
                    mapOf("cardNumber" to "Check the card number"))
            session.values[TRUSTED] = user.login
            JSONObject()
        }
        server.actions["CONTRACT_NUMBER_CHECK"] = { session, m ->
            val user = productUser(bank, session)
            contractAccount(user, m.optString("contractNumber"))
                ?: throw Refused("VALIDATION", "CONTRACT_NOT_FOUND", "Contract not found", "No contract of yours has this number",
                    mapOf("cardNumber" to "Check the contract number"))
            session.values[TRUSTED] = user.login
            JSONObject()
        }
        server.actions["ELEVATE_ACCOUNT"] = { session, m -> elevate(bank, session, m) }
        server.actions["SET_PASSWORD"] = { session, m ->
            val login = EntranceRequests.phone(m.optString("login"))
            if (session.values[TRUSTED] != login) throw Refused("BUSINESS", "CHECK_REQUIRED", "Confirm your data first")
            val password = m.optString("password")
            if (password.length < 8 || password.none(Char::isDigit) || password.none(Char::isLetter)) throw Refused(
                "VALIDATION", "WEAK_PASSWORD", "Password too weak", "At least 8 characters with letters and digits",
                mapOf("newPassword" to "", "password" to "At least 8 characters with letters and digits"))
            if (password != m.optString("repeatPassword")) throw Refused("VALIDATION", "PASSWORD_MISMATCH",
                "The passwords differ", null, mapOf("confirmPassword" to "", "password" to "The passwords differ"))
            val user = bank.user(login) ?: newWallet(bank, login, session.values[WALLET] as JSONObject)
            user.password = password
            user.pin = null
            user.pinKey = null
            session.values.keys.removeAll(listOf(PHONE_CHECKED, PRODUCT_REQUIRED, TRUSTED, WALLET))
            EntranceRequests.openSession(bank, session, user)
            EntranceRequests.signInReply(bank, session, user)
        }
    }

    /**
     * ELEVATE_ACCOUNT: the signed-in user names a card (bankAccountProductType 0) or contract (1) of the bank's
     * record of the same person (a customer with the user's IIN and no app password); the record joins the user.
     */
    private fun elevate(bank: Bank, session: BankServer.Session, m: JSONObject): JSONObject {
        val user = session.user ?: throw Refused("SYSTEM", "AUTH_REQUIRED", "Sign-in required")
        val number = m.optString("productNumber")
        val byCard = m.optInt("bankAccountProductType") == 0
        val record = bank.users.values.firstOrNull { u ->
            u.password == null && u.json.optString("iin") == user.json.optString("iin") &&
                if (byCard) TransferRequests.cardAccount(u, number.filter(Char::isDigit)) != null
                else contractAccount(u, number) != null
        } ?: throw Refused("VALIDATION", if (byCard) "CARD_NOT_FOUND" else "CONTRACT_NOT_FOUND", "Product not found",
            "No product of yours has this number", mapOf("cardNumber" to "Check the number"))
        user.accounts += record.accounts
        user.json.put("accounts", record.json.getJSONArray("accounts"))
        bank.users.remove(record.login)
        return JSONObject()
    }

    private fun checkedPhone(session: BankServer.Session): String =
        session.values[PHONE_CHECKED] as String? ?: throw Refused("BUSINESS", "SMS_REQUIRED", "Confirm the number with the SMS code")

    /** The contract number is the account's number. */
    private fun contractAccount(user: Bank.User, number: String) = user.accounts.firstOrNull { it.id.equals(number.trim(), ignoreCase = true) }

    private fun productUser(bank: Bank, session: BankServer.Session): Bank.User =
        bank.user(session.values[PRODUCT_REQUIRED] as String?)
            // A kid proves the number with the card alone, right after the SMS code.
            ?: bank.user(session.values[PHONE_CHECKED] as String?)?.takeIf { it.json.optString("userAccessType") == "KID_USER" }
            ?: throw Refused("BUSINESS", "CHECK_REQUIRED", "Confirm your data first")

    private fun personalInfoMismatch(field: String) = Refused("VALIDATION", "PERSONAL_INFO_MISMATCH",
        "The data do not match", "Check the name and the birth date", mapOf(field to "The data do not match the bank's records"))

    /** A new number becomes a wallet user with no accounts. */
    private fun newWallet(bank: Bank, login: String, wallet: JSONObject): Bank.User {
        val json = JSONObject(wallet.toString()).put("login", login).put("userId", "${2000 + bank.users.size}")
            .put("userAccessType", "PRIVILEGED_USER").put("accounts", JSONArray())
        return Bank.User(login, null, json, mutableListOf()).also { bank.users[login] = it }
    }
}
