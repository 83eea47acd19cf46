/*
 * Asks for the session to be extended by the timer's timeout and suspends until the result
 * arrives, either at once or through a subscription. It then records when the extension happened
 * and logs any AsyncException instead of rethrowing it.
 */
package app.user.session

import actions.model.Failure
import actions.model.Success
import app.dispatch3.ActorContextElement
import app.dispatch3.NoOpContext
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import app.log3.MiscUtils

/**
 * Продлеваем сессию и запоминаем время продления
 * */
internal suspend fun SessionTimer.prolongSession() {
    try {
        // toSeconds truncates, so a timeout of 1500 ms requests 1 second.
        val operation = MiscUtils().prolongSession(TimeUnit.MILLISECONDS.toSeconds(timeoutMillis))
        suspendCoroutine<Any?> { continuation ->
            when (val result = operation.getResult()) {
                is Success<*> -> continuation.resume(result.data)
                is Failure<*> -> continuation.resumeWithException(AsyncException(result.error))
                else -> {
                    // Результат ещё не готов: ждём его в контексте текущей корутины
                    val element = continuation.context[ActorContextElement]!!
                    // The coroutine context must hold an ActorContextElement; without one, the !!
                    // throws NullPointerException, which the catch below does not handle.
                    operation.subscribe(element as ActorContextElement, ContinuationResumer(continuation, 0))
                }
            }
        }
        // Reached only after a successful resume, so a failure leaves lastProlongTime unchanged.
        lastProlongTime = System.currentTimeMillis()
        logger.info("session prolonged")
    } catch (e: AsyncException) {
        logger.onError(e)
    }
}
