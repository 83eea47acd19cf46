/*
 * Kotlin coroutine continuation for a suspended LoggerStorageRepository.clearAll call, keeping the
 * repository reference and the resume value across suspension.
 */
package app.analytics8;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public LoggerStorageRepository loggerStorageRepository;
    public final LoggerStorageRepository this$0;

    public EventCountContinuation(LoggerStorageRepository loggerStorageRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = loggerStorageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumption goes to clearAll, which takes the continuation as its sole argument, and its
        // return value is handed straight back to the caller.
        return this.this$0.clearAll(this);
    }
}
