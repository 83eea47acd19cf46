/*
 * Continuation without its own context argument: invokeSuspend rethrows the exception held by a
 * failed Result and returns a successful value as received.
 */
package app.coroutine.runner;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;


// Возвращает полученный результат, бросая исключение при ошибке
public final class ResultContinuation extends RestrictedContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }
}
