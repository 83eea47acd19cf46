/*
 * Starts password recovery for a login. call sends a PASSWORD_RECOVERY request with the login and
 * an optional retriever id, Res.READER parses the reply code, and map turns it into a
 * PassRecoveryLoginCheckResult. An unknown account leads to NewLoginRequested, while a known one
 * carries the entered login forward.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.flow.model.PassRecoveryLoginCheckResult
import kz.garroro.mobile.modules.entrance.model.LoginCheckResponseCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object PasswordRecoveryAction {

    fun call(login: String, retrieverId: String?): DeferredResult<PassRecoveryLoginCheckResult> {
        return server.sendMessage(Req(login, retrieverId), Res.READER).map {
            when (it.responseCode) {
                // Unlike LoginFound, this result carries no login.
                LoginCheckResponseCode.ACCOUNT_NOT_FOUND -> PassRecoveryLoginCheckResult.NewLoginRequested
                LoginCheckResponseCode.ACCOUNT_FOUND -> PassRecoveryLoginCheckResult.LoginFound(login)
            }
        }
    }

    private class Req(
        val login: String,
        val retrieverId: String?
    ) : ClientMessage {
        override val action: String = "PASSWORD_RECOVERY"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("login", login)
                // The key is left out entirely when there is no retriever id, so the request never
                // holds a retrieverId entry set to null.
                if (retrieverId != null)
                    putString("retrieverId", retrieverId)
            }
        }

    }

    private class Res(val responseCode: LoginCheckResponseCode) {
        companion object {
            private const val FLD_RESPONSE_CODE = "responseCode"

            /**
             * An unrecognised responseCode string throws JSException instead of producing a Res.
             */
            val READER: (JSObject) -> Res = {
                Res(
                    LoginCheckResponseCode.fromStringValue(it.getString(FLD_RESPONSE_CODE))
                            ?: throw JSException(
                                FLD_RESPONSE_CODE,
                                "Cannot find value for key :'responseCode' in LoginCheckResponseCode"
                            )
                )
            }
        }
    }
}
