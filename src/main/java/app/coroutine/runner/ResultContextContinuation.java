package app.coroutine.runner;

import Ia.q_2;

import kotlin.coroutines.CoroutineContext;

// Возвращает полученный результат, бросая исключение при ошибке; работает с заданным CoroutineContext
public final class ResultContextContinuation extends Oa.c_2 {
    /**
     * Same as ResultContinuation, but resumes within the given CoroutineContext.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // Throws if result holds a failure, so only a success value gets through.
        q_2.b(result);
        return result;
    }

    public ResultContextContinuation(Ma.a_2 continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
