/*
 * Kotlin coroutine continuation for a suspended LoggerStorageRepository.batchSend call; its public
 * fields keep the priority, channel, event count, batch size and repository between suspension and
 * resumption.
 */
package app.analytics8;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchSendContinuation extends ContinuationImpl {
    public String priority;
    public String channel;
    public Object result;
    public int eventsCount;
    public int label;
    public long batchSize;
    public LoggerStorageRepository loggerStorageRepository;
    public final LoggerStorageRepository this$0;

    public BatchSendContinuation(LoggerStorageRepository loggerStorageRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = loggerStorageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label is the Kotlin coroutine convention for marking a resumed
        // call. batchSend is then re-entered with this object as its last argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.batchSend(null, null, null, this);
    }
}
