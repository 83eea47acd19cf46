/*
 * Kotlin coroutine continuation for a suspended LoggerStorageRepository.saveEvents call; its
 * fields keep the events list, priority, channel and repository between suspension and resumption.
 */
package app.analytics8;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelEventsContinuation extends ContinuationImpl {
    public List events;
    public String priority;
    public String channel;
    public Object result;
    public int label;
    public LoggerStorageRepository loggerStorageRepository;
    public final LoggerStorageRepository this$0;

    public ChannelEventsContinuation(LoggerStorageRepository loggerStorageRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = loggerStorageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Here the continuation is the first argument and the three nulls follow, the reverse of
        // the order that batchSend and clearEvents use.
        return this.this$0.saveEvents(this, null, null, null);
    }
}
