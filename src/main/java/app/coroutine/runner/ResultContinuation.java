package app.coroutine.runner;

import Ia.q_2;

import Oa.g_2;

// Возвращает полученный результат, бросая исключение при ошибке
public final class ResultContinuation extends g_2 {
    @Override
    public final Object invokeSuspend(Object result) {
        // Throws if result holds a failure, so only a success value gets through.
        q_2.b(result);
        return result;
    }

    public ResultContinuation(Ma.a_2 continuation) {
        super(continuation);
    }
}
