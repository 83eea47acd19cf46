/*
 * Continuation for LoggerStorageRepository.removeEvents; the priority, channel and repository
 * reference are kept in fields so the removal can continue after suspending.
 */
package app.analytics8;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveEventsContinuation extends ContinuationImpl {
    public LoggerStorageRepository loggerStorageRepository;
    public String priority;
    public String channel;
    public Object result;
    public int label;
    public final LoggerStorageRepository this$0;

    public RemoveEventsContinuation(LoggerStorageRepository loggerStorageRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = loggerStorageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The return value is passed straight back, either as a final result or as another
        // suspension marker for the caller, as the Kotlin coroutine convention requires.
        return this.this$0.removeEvents(null, null, this);
    }
}
