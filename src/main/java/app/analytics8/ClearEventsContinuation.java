/*
 * Continuation for LoggerStorageRepository.clearEvents. On resumption it stores the incoming value
 * in result, sets the sign bit of label to mark the resumption, and calls clearEvents again with
 * this continuation as the last argument.
 */
package app.analytics8;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearEventsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LoggerStorageRepository this$0;

    public ClearEventsContinuation(LoggerStorageRepository loggerStorageRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = loggerStorageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clearEvents(null, null, this);
    }
}
