/*
 * Checks a login with the server. call wraps the login, retriever id and start point in a
 * LOGIN_CHECK request, and server.sendMessage sends it and parses the reply through Res.READER.
 * map then turns the parsed response code into a LoginCheckResult that carries the same login
 * string. The answer arrives later through the returned DeferredResult, not as a direct value.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.flow.model.LoginCheckResult
import kz.garroro.mobile.modules.entrance.model.LoginCheckResponseCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object LoginCheckAction {
    fun call(
        login: String,
        retrieverId: String?,
        startedFrom: String?
    ): DeferredResult<LoginCheckResult> {
        return server.sendMessage(Req(login, retrieverId, startedFrom), Res.READER).map {
            // The when has no else branch, so it compiles only while these two codes cover every
            // LoginCheckResponseCode. Adding a constant to that type forces a new branch here.
            when (it.responseCode) {
                LoginCheckResponseCode.ACCOUNT_NOT_FOUND -> LoginCheckResult.LoginNotFound(login)
                LoginCheckResponseCode.ACCOUNT_FOUND -> LoginCheckResult.LoginFound(login)
            }
        }
    }

    private class Req(
        val login: String,
        val retrieverId: String?,
        val startedFrom: String?
    ) : ClientMessage {
        /**
         * The getter returns the same action name on every read. It is the name the server uses to
         * route this request.
         */
        override val action: String
            get() = "LOGIN_CHECK"

        override fun toJSObject(): JSObject =
            JSObject().apply {
                putString("login", login)
                putString("retrieverId", retrieverId)
                putString("startedFrom", startedFrom)
            }
    }

    private class Res(val responseCode: LoginCheckResponseCode) {
        companion object {
            private const val FLD_RESPONSE_CODE = "responseCode"

            /**
             * If fromStringValue does not recognise the responseCode string, parsing throws
             * JSException instead of building a Res. An unknown code therefore never maps to a
             * guessed result.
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
