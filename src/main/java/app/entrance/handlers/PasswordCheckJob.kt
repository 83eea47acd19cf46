/*
 * Runs one password check for the entrance screen and reports the outcome to the screen's flow.
 * Invoking it ignores the given scope and calls run, which asks checkPassword for a session; a
 * null result sends nothing. AsyncExceptionV2 failures are logged and then handed to the flow,
 * while other exceptions propagate to the caller.
 */
package app.entrance.handlers

import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import entrance2.EntranceErrorLogger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PasswordCheckJob(private val fragment: EntranceFragment, private val login: String, private val password: String) : suspend (CoroutineScope) -> Unit {

    // The form EntranceClickListener builds: the last argument is the launched block's continuation slot.
    constructor(fragment: EntranceFragment, login: String, password: String, completion: Continuation<*>?) : this(fragment, login, password)

    // Run as the host's content command (FlowActivity.setContent).
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val response = EntranceFragment.checkPassword(fragment, login, password)
            response?.let {
                val offers = it.authOffers
                // With no offers it sends PasswordAuthSuccess; otherwise PasswordAuthWithOffers
                // carries the list. Both pass the session id as the token.
                if (offers.isEmpty()) {
                    fragment.flow?.onPasswordCheck(PasswordAuthSuccess(password, it.userInfo, it.sessionId))
                } else {
                    fragment.flow?.onPasswordCheck(PasswordAuthWithOffers(password, it.userInfo, it.sessionId, offers))
                }
            }
        } catch (exception: AsyncExceptionV2) {
            EntranceErrorLogger.get().onError(exception)
            fragment.flow?.processException(exception)
        }
    }
}
