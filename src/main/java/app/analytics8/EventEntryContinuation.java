/*
 * Continuation for LoggerStorageRepository.insertEventRecord. Besides the resume value, it keeps a
 * target object, the priority, the channel and the EventEntity being inserted, so they stay
 * available after the call resumes.
 */
package app.analytics8;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import db.entity.EventEntity;

public final class EventEntryContinuation extends ContinuationImpl {
    public Object target;
    public String priority;
    public String channel;
    public EventEntity eventEntity;
    public Object result;
    public int label;
    public final LoggerStorageRepository this$0;

    public EventEntryContinuation(LoggerStorageRepository loggerStorageRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = loggerStorageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The three nulls come before the continuation, matching the argument order of batchSend.
        return this.this$0.insertEventRecord(null, null, null, this);
    }
}
