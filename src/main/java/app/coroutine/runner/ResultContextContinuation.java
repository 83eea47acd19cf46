/*
 * Continuation bound to an explicit CoroutineContext. Its invokeSuspend throws the exception
 * carried by a failed Result and otherwise returns the received value unchanged.
 */
package app.coroutine.runner;


import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

// Возвращает полученный результат, бросая исключение при ошибке; работает с заданным CoroutineContext
public final class ResultContextContinuation extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows only for a failure; a success value passes through.
        ResultKt.throwOnFailure(result);
        return result;
    }

    public ResultContextContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
