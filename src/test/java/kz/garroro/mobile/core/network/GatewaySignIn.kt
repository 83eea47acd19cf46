package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.modules.common.settings.actions.PinCodeSetAction
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.entrance.model.EntranceData
import kz.garroro.mobile.modules.entrance.model.EntranceManager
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

/** Signs in as above and opens the app's session with the user and ticket, as the entrance does. */
fun openSessionWithSmsCode(bank: BankServer, login: String, password: String) {
    val signedIn = signInWithSmsCode(bank, login, password)
    EntranceManager(EntranceData()).openSession(signedIn.userInfo, signedIn.ticket)
}

/** Opens the session of a user the app keeps (login and password) and sets [pin] on the server, kept for the next start's PIN sign-in. */
fun openSessionWithPin(bank: BankServer, login: String, password: String, pin: String) {
    val manager = EntranceManager(EntranceData(login, password))
    val signedIn = signInWithSmsCode(bank, login, password)
    manager.openSession(signedIn.userInfo, signedIn.ticket)
    manager.setPinCode(pin, (PinCodeSetAction.call(pin).await() as AsyncResult.Success).data.key)
}
