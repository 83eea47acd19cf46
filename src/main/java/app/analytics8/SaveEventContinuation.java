/*
 * Kotlin coroutine continuation for LoggerStorageRepository.saveEvent, keeping the event,
 * priority, channel, event count, batch size and repository across suspension.
 */
package app.analytics8;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveEventContinuation extends ContinuationImpl {
    public Object result;
    public Object event;
    public String priority;
    public String channel;
    public int eventsCount;
    public long batchSize;
    public int label;
    public LoggerStorageRepository loggerStorageRepository;
    public final LoggerStorageRepository this$0;

    public SaveEventContinuation(LoggerStorageRepository loggerStorageRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = loggerStorageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike batchSend, saveEvent takes the continuation as its first argument, with the three
        // nulls after it.
        return this.this$0.saveEvent(this, null, null, null);
    }
}
