/*
 * Sends a SET_PASSWORD request for a login and turns the server's sign-in reply into a
 * SignInResult for a user marked as authenticated by password. call builds the private Req, which
 * writes its fields into a JSObject under that action name. SignInResponse.READER parses the
 * reply, and the map lambda assembles the result.
 */
package kz.garroro.mobile.modules.entrance.actions

import java.util.EnumSet
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.modules.entrance.data.model.SignInResponse
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.utils.json.JSObject

internal object PasswordSetAction {

    fun call(login: String, password: String): DeferredResult<SignInResult> {
        // The same password is passed as both password and repeatPassword, so the two always match
        // in the request and no comparison of separate user entries happens here.
        return server.sendMessage(Req(login, password, password), SignInResponse.READER).map { res ->
            val elevateProducts = EnumSet.noneOf(ElevateProductType::class.java)
            // Each flag is nullable and only an explicit true adds a product, so null and false
            // are treated alike; for example, card true with contract null gives {CARD}, and both
            // null gives an empty set.
            res.isElevateWithCard?.let { if (it) elevateProducts.add(ElevateProductType.CARD) }
            res.isElevateWithContract?.let { if (it) elevateProducts.add(ElevateProductType.CONTRACT) }

            SignInResult(
                res.offerPinCode,
                res.ticket,
                UserInfo(
                    login,
                    res.userId,
                    res.lastName,
                    res.firstName,
                    res.middleName,
                    res.iin,
                    res.email,
                    res.birthDate,
                    elevateProducts,
                    res.ssoTicket,
                    res.showHowTo,
                    res.userIdHash,
                    AuthType.PASSWORD,
                    res.userType
                )
            )
        }
    }

    private class Req(
        val login: String,
        val password: String,
        val repeatPassword: String,
    ) : ClientMessage {

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("login", login)
                putString("password", password)
                putString("repeatPassword", repeatPassword)
            }
        }

        override val action = "SET_PASSWORD"
    }

}
