package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import stubs.server.BankServer

/** Signs in through the app's WebSocket gateway as the password screen does: the password, then the SMS code the stand-in printed. */
fun signInWithSmsCode(bank: BankServer, login: String, password: String): SignInResult {
    val gateway = EntranceWsGateway(server)
    gateway.singInWithPassword(SignInRequest(login, password, AuthType.PASSWORD, null)).also { waitFor { it.isCompleted } }
    val code = bank.sessions[server.sessionId]!!.smsCode!!
    val signedIn = gateway.singInWithPassword(SignInRequest(login, password, AuthType.PASSWORD, null, smsCode = code))
    waitFor { signedIn.isCompleted }
    return (signedIn.result as AsyncResult.Success).data
}
